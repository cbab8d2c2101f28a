/*
 * Drives a promo dialog's button and message states. startImport asks the import interactor to
 * run, and the interactor reports back through the Listener callbacks this presenter implements.
 * Each callback pushes a button state, and sometimes a PromoState, to the view. Every view update
 * is launched in presenterScope rather than run directly.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.contracts.views.QuickImportDesktopPromoScreenView
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter.PromoState.Completed
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter.PromoState.CustomError
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter.PromoState.Dismissed
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter.PromoState.Reset
import com.server.auditor.ssh.client.widget.ProgressButton.ButtonState.Hidden
import com.server.auditor.ssh.client.widget.ProgressButton.ButtonState.Idle
import com.server.auditor.ssh.client.widget.ProgressButton.ButtonState.Loading
import di.AppServiceLocator.INSTANCE as ServiceLocator
import interactors.QuickImportInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.sync.PromoEmailRepository

class QuickImportDesktopPromoScreenPresenter :
    MvpPresenter<QuickImportDesktopPromoScreenView>(), QuickImportInteractor.Listener {

    private val analytics = AvoAnalytics.getInstance()
    /**
     * The interactor holds this presenter as its listener, so the callbacks below are how import
     * results come back here.
     */
    private val importInteractor = QuickImportInteractor(
        PromoEmailRepository(ServiceLocator.syncApiClientFactory),
        this
    )

    override fun onIdle() {
        presenterScope.launch {
            viewState.showButtonState(Idle)
        }
    }

    /**
     * The step index is ignored, so any step change just returns the button to Idle.
     */
    override fun onStepChanged(index: Int) {
        presenterScope.launch {
            viewState.showButtonState(Idle)
        }
    }

    /**
     * Hides the button and shows the interactor's message wrapped in a CustomError promo state.
     */
    override fun onError(errorMessage: String) {
        presenterScope.launch {
            viewState.showButtonState(Hidden)
            viewState.showPromoState(CustomError(errorMessage))
        }
    }

    fun closeDialog() {
        presenterScope.launch {
            viewState.dismiss()
        }
    }

    fun confirmImport() {
        presenterScope.launch {
            analytics.markPromoShown()
            viewState.updateButtonState(Loading)
            viewState.close()
        }
    }

    /**
     * The 500 ms delay suspends only this coroutine, so the caller returns at once and the button
     * turns Idle after the wait.
     */
    fun hideProgressDelayed() {
        presenterScope.launch {
            delay(500)
            viewState.updateButtonState(Idle)
        }
    }

    fun hideProgress() {
        presenterScope.launch {
            viewState.updateButtonState(Hidden)
        }
    }

    /**
     * Completed is shown and the button set to Loading before performImport is called, so the view
     * already reflects the import while it runs.
     */
    fun startImport() {
        presenterScope.launch {
            analytics.markImportStarted()
            viewState.showPromoState(Completed)
            viewState.showButtonState(Loading)
            importInteractor.performImport()
        }
    }

    override fun onReset() {
        presenterScope.launch {
            viewState.showButtonState(Hidden)
            viewState.showPromoState(Reset)
        }
    }

    override fun onDismiss() {
        presenterScope.launch {
            viewState.showButtonState(Hidden)
            viewState.showPromoState(Dismissed)
        }
    }

    /**
     * Runs once, when the first view attaches, to put the view in its starting state.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInitialState()
    }

    /**
     * Only CustomError carries data, the message passed to onError. The other states are single
     * objects.
     */
    sealed class PromoState {
        object Dismissed : PromoState()
        object Completed : PromoState()
        object Reset : PromoState()
        data class CustomError(val errorMessage: String) : PromoState()
    }

    companion object

}
