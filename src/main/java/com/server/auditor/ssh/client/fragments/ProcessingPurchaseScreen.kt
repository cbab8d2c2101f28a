/*
 * Shows a progress screen while a just-bought subscription is processed. The Moxy presenter, built
 * from the navigation argument, drives this fragment through the view callbacks. The fragment runs
 * the restoring interactor, reports success or failure back to the presenter, and animates the
 * progress view. Once progress reaches full, the presenter is asked for the delayed result. Retry
 * requests arrive through a saved-state key on the current back stack entry and make the presenter
 * resend the subscription info.
 */
package com.server.auditor.ssh.client.fragments

import app.analytics.AvoAnalytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingApiClient
import com.server.auditor.ssh.client.billing.RestoringPurchaseInteractor
import com.server.auditor.ssh.client.contracts.account.ProcessingPurchaseView
import com.server.auditor.ssh.client.presenters.account.ProcessingPurchasePresenter
import databinding.ProcessingPurchaseBinding
import di.AppServiceLocator.INSTANCE as AppServiceLocator
import insets.WindowInsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navigation.ProcessingPurchaseScreenArgs
import navigation.ProcessingPurchaseScreenDirections
import storage.KeyValueStore
import prefs.KeyValueAdapter
import coroutines.launch

class ProcessingPurchaseScreen : MvpAppCompatFragment(), ProcessingPurchaseView {

    private val navArgs: ProcessingPurchaseScreenArgs by navArgs()
    /**
     * Moxy creates the presenter lazily from navArgs, so the navigation arguments must be present
     * when the presenter is first used.
     */
    private val presenter by moxyPresenter {
        ProcessingPurchasePresenter(navArgs.purchasedSubscriptionInfo)
    }

    /**
     * Built when the fragment instance is constructed, from dependencies in the service locator;
     * both key-value wrappers read the same insensitive repository.
     */
    private val subscriptionInteractor: RestoringPurchaseInteractor = RestoringPurchaseInteractor(
        billingManager = AppServiceLocator.billingManager,
        billingApiClient = BillingApiClient(
            apiClientFactory = AppServiceLocator.backgroundSyncApiClientFactory,
            dispatcher = AppServiceLocator.primaryDispatcher,
        ),
        keyValueAdapter = KeyValueAdapter(
            AppStorage.getInstance().insensitiveKeyValueRepository,
        ),
        keyValueStore = KeyValueStore(
            AppStorage.getInstance().insensitiveKeyValueRepository
        ),
        analytics = AvoAnalytics.getInstance(),
    )

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private var _binding: ProcessingPurchaseBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner, so a back press goes to the
        // presenter's onPurchaseIdle instead of popping the screen.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onPurchaseIdle()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = ProcessingPurchaseBinding.inflate(inflater, container, false)
        applyWindowInsets()
        return binding.root
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        // Removed here to pair with registration in onAttach, so each attach leaves a single
        // callback registered.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onPurchaseInfoReceived(purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) {
        launch {
            // process returns a boolean: true maps to onPurchaseSuccess, and false maps to
            // onPurchaseFailed.
            val result = subscriptionInteractor.process(purchasedSubscriptionInfo)
            if (result) {
                presenter.onPurchaseSuccess()
            } else {
                presenter.onPurchaseFailed()
            }
        }
    }

    override fun onPurchaseProcessingStarted() {
        launch {
            // Both steps touch the current view and back stack entry, so they need a live binding;
            // binding throws after onDestroyView.
            setProgressCallback()
            observeRetryResult()
        }
    }

    override fun navigateToSubscriptionScreen() {
        launch {
            findNavController().navigate(
                ProcessingPurchaseScreenDirections.actionProcessingPurchaseToPurchaseSubscriptionScreen()
            )
        }
    }

    override fun navigateToEndOfTrialScreen() {
        launch {
            findNavController().navigate(
                ProcessingPurchaseScreenDirections
                    .actionProcessingPurchaseToEndOfTrialOopsScreen()
            )
        }
    }

    override fun completeProgress() {
        launch {
            // A value of 1.0 is exactly what the callback from setProgressCallback waits for
            // before asking for the delayed result.
            binding.progressView.setProgress(1.0f)
        }
    }

    private fun setProgressCallback() {
        // The result is shown only once the progress has fully completed
        binding.progressView.setCallback {
            if (it == 1f) {
                // The callback is cleared before notifying, so a second report of 1f cannot call
                // showDelayedResult twice.
                binding.progressView.setCallback(null)
                presenter.showDelayedResult()
            }
        }
    }

    private val binding: ProcessingPurchaseBinding
        get() = _binding ?: throw IllegalStateException()

    private fun observeRetryResult() {
        // Captured once, so the observer keeps acting on the entry that was current at
        // subscription time.
        val navBackStackEntry = findNavController().currentBackStackEntry
        val observer = Observer<Any> { data ->
            presenter.resendSubscriptionInfo()
            // Removing the key after handling clears the stored value, so a later observer does
            // not resend for the same retry.
            navBackStackEntry?.savedStateHandle?.remove<Any>("retryLastRequestResultKey")
        }
        navBackStackEntry?.savedStateHandle
            ?.getLiveData<Any>("retryLastRequestResultKey")
            ?.observe(viewLifecycleOwner, observer)
    }

    companion object
}
