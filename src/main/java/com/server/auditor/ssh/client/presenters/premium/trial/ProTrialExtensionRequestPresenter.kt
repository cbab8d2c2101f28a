/*
 * Runs the extension request in presenterScope on the first attach and again on each retry, saving
 * the outcome in result. After a success a profile and bulk sync is started, and
 * onProgressAnimationFinished maps the saved outcome to one result page.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.contracts.ProTrialExtensionView
import dates.DateUtils
import di.AppServiceLocator.INSTANCE as ServiceLocator
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import subscription.ProTrialExtensionRepository
import subscription.ProTrialExtensionRepository.ExtensionResult
import java.util.Calendar

/**
 * Requests an extension of the Pro trial while the page's progress runs; once the progress has
 * finished, the page shows the outcome.
 */
class ProTrialExtensionRequestPresenter : MvpPresenter<ProTrialExtensionView>() {

    private val repository = ProTrialExtensionRepository(ServiceLocator.syncApiClientFactory)

    /**
     * Null while a request runs, so an animation end that comes before the answer shows nothing.
     */
    private var result: ExtensionResult? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        requestExtension()
    }

    private fun requestExtension() {
        presenterScope.launch {
            result = null
            viewState.onResumeProgress()
            val extension = repository.requestProTrialExtension()
            // An extension moves the trial's end: the next sync stores the new date.
            if (extension is ExtensionResult.Success) {
                DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync()
            }
            // The outcome is saved before onProgressComplete, so a finish call that follows finds
            // it.
            result = extension
            viewState.onProgressComplete()
        }
    }

    fun onProgressAnimationFinished() {
        // A validUntil that DateUtils.parse cannot read falls back to the current time, as the
        // apply block then keeps the Calendar's own time.
        when (val extension = result) {
            is ExtensionResult.Success -> viewState.onTrialExtended(
                Calendar.getInstance().apply { time = DateUtils.parse(extension.validUntil) ?: time }
            )
            is ExtensionResult.Failed -> viewState.onRejected()
            ExtensionResult.NotAllowed -> viewState.onNotAllowed()
            // Network, unknown and error results all lead to the end-of-trial page.
            ExtensionResult.NetworkError, ExtensionResult.UnknownError, is ExtensionResult.Error ->
                viewState.onEndOfTrial()
            null -> Unit
        }
    }

    fun onRetryLastRequest() = requestExtension()

    fun onBackPressed() = viewState.onClose()
}
