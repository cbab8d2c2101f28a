/*
 * Shows the purchase-restore screen and drives it from a Moxy presenter, acting as the view that
 * the presenter calls back into. restorePurchase asks the interactor for the subscription state
 * and passes the outcome back to the presenter. A retry attaches a progress-view callback and
 * listens for a result that another screen places in this back-stack entry's saved state. When the
 * progress view reports completion, the presenter schedules the success state. Back presses are
 * taken over and sent to the presenter, and navigation goes to either the subscription screen or
 * the end-of-trial screen.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.billing.BillingApiClient
import com.server.auditor.ssh.client.billing.RestoringPurchaseInteractor
import com.server.auditor.ssh.client.billing.RestoringPurchaseInteractor.SubscriptionState
import com.server.auditor.ssh.client.contracts.account.RestoringPurchaseContract
import com.server.auditor.ssh.client.presenters.account.RestoringPurchasePresenter
import insets.WindowInsetsListener
import coroutines.launch
import kg.RestoringPurchaseFragmentDirections
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import di.AppServiceLocator.INSTANCE as AppServiceLocator
import prefs.KeyValueAdapter
import app.analytics.AvoAnalytics
import debugpanel.FragmentRestoringPurchaseBinding
import storage.KeyValueStore

class RestoringPurchaseScreen : MvpAppCompatFragment(), RestoringPurchaseContract {
    private val presenter by moxyPresenter {
        RestoringPurchasePresenter()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private var mBinding: FragmentRestoringPurchaseBinding? = null

    /**
     * Only valid between onCreateView and onDestroyView, because mBinding is null outside that
     * window; reading it then throws IllegalStateException.
     */
    private val binding: FragmentRestoringPurchaseBinding
        get() = mBinding ?: throw IllegalStateException()

    /**
     * Built when the fragment is constructed, from shared locator services, and used only by
     * restorePurchase to read the subscription state.
     */
    private val interactor: RestoringPurchaseInteractor =
        RestoringPurchaseInteractor(
            billingManager = AppServiceLocator.billingManager,
            billingApiClient = BillingApiClient(
                apiClientFactory = AppServiceLocator.backgroundSyncApiClientFactory,
                dispatcher = AppServiceLocator.primaryDispatcher,
            ),
            keyValueAdapter = KeyValueAdapter(AppStorage.getInstance().insensitiveKeyValueRepository),
            keyValueStore = KeyValueStore(AppStorage.getInstance().insensitiveKeyValueRepository),
            analytics = AvoAnalytics.getInstance()
        )

    private fun applyWindowInsets() {
        val windowInsetsListener = WindowInsetsListener(
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime()
        )
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, windowInsetsListener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Takes over the system back press and calls presenter.onRestoreStarted instead of the
        // default pop, so the user cannot leave mid-restore without the presenter deciding.
        // Passing this ties the callback to the fragment's lifecycle.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onRestoreStarted()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Removed explicitly so the activity's dispatcher no longer holds a callback that points
        // at a detached fragment.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = FragmentRestoringPurchaseBinding.inflate(inflater, container, false)
        applyWindowInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no references to destroyed views; later binding access
        // fails fast instead of touching stale views.
        mBinding = null
    }

    private fun observeRetryResult() {
        // Without a current entry there is nowhere to listen, so the retry result is never
        // delivered to the presenter.
        val currentBackStackEntry = findNavController().currentBackStackEntry ?: return
        currentBackStackEntry.savedStateHandle.getLiveData<Any?>(
            "retryLastRequestResultKey"
        ).observe(viewLifecycleOwner) {
            presenter.onRetryRequested()
            // The key is cleared after handling because LiveData replays its latest value to new
            // observers, which would otherwise trigger a second retry.
            currentBackStackEntry.savedStateHandle.remove<Any?>(
                "retryLastRequestResultKey"
            )
        }
    }

    private fun retryRequest() {
        observeRetryResult()
    }

    private fun handleTransitionProgress(progress: Float) {
        // Only the exact final value 1f counts as done. The callback is cleared first, so a later
        // report of 1f cannot schedule the success state a second time.
        if (progress == 1f) {
            binding.progressView.setCallback(null)
            presenter.showRestoreSuccessDelayed()
        }
    }

    private fun setupProgressCallback() {
        binding.progressView.setCallback(::handleTransitionProgress)
    }

    override fun restorePurchase() {
        launch {
            // Only an active subscription after the restore counts as restored; every other state
            // is reported as an error.
            when (interactor.fetchSubscriptionState()) {
                SubscriptionState.TrialState,
                SubscriptionState.ExpiredState,
                SubscriptionState.NoneState,
                SubscriptionState.LoggedOutState,
                -> {
                    presenter.showRestoreError()
                }


                SubscriptionState.ActiveState -> {
                    presenter.showRestoreProgress()
                }
            }
        }
    }

    override fun retry() {
        launch {
            // The callback is attached before listening for the retry result, so a completion that
            // follows the retry reaches handleTransitionProgress.
            setupProgressCallback()
            retryRequest()
        }
    }

    override fun navigateToEndOfTrialOopsScreen() {
        launch {
            val fragmentDirection =
                RestoringPurchaseFragmentDirections.actionRestoringFragmentToEndOfTrialOopsFragment()
            findNavController().navigate(fragmentDirection)
        }
    }

    override fun completeProgress() {
        launch {
            // Setting exactly 1f matches the check in handleTransitionProgress. For example, after
            // retry has attached the callback, a report of 1f clears it and calls
            // showRestoreSuccessDelayed once.
            binding.progressView.setProgress(1f)
        }
    }

    override fun navigateToSubscriptionScreen() {
        launch {
            findNavController().navigate(
                RestoringPurchaseFragmentDirections.actionRestoringFragmentToSubscriptionFragment())
        }
    }

    companion object
}
