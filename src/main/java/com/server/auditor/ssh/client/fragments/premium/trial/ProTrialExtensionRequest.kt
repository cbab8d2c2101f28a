/*
 * Shows the progress screen for a pro trial extension request and acts as the view for a Moxy
 * presenter, which drives the screen through view callbacks. When progress resumes, a listener is
 * attached to the progress bar. When the bar reaches 1, the listener is removed and the presenter
 * is told the animation has finished. Outcome callbacks either navigate to the rejected,
 * end-of-trial or extended screens, show a snackbar, or finish the activity. Each callback runs
 * through doOnViewCreated. Back presses go to the presenter from attach until detach.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ProTrialExtensionView
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExtensionRequestPresenter
import debugpanel.ProTrialExtensionBinding
import insets.WindowInsetsListener
import lifecycle.doOnViewCreated
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import utils.SnackbarHelper
import java.util.Calendar

class ProTrialExtensionRequest : MvpAppCompatFragment(), ProTrialExtensionView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so requireBinding throws outside that
     * window.
     */
    private var binding: ProTrialExtensionBinding? = null
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val presenter: ProTrialExtensionRequestPresenter by moxyPresenter {
        ProTrialExtensionRequestPresenter()
    }

    // Only valid between onCreateView and onDestroyView
    private val requireBinding: ProTrialExtensionBinding
        get() = binding ?: throw IllegalStateException()

    private fun setProgressCallback() {
        requireBinding.progressBar.setCallback { progress ->
            onProgressChanged(progress)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered against this fragment's lifecycle; while it is enabled, back presses go to
        // the presenter instead of the default back handling.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ProTrialExtensionBinding.inflate(inflater, container, false)
        applyWindowPadding()

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Removed here because onAttach registers a fresh callback, so a later re-attach doesn't
        // stack two of them.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a current back stack entry, no retry observer is set up.
        val navBackStackEntry = findNavController().currentBackStackEntry ?: return
        // Another destination can put any value under this key on this entry's saved state to ask
        // for a retry.
        val returnResult = navBackStackEntry.savedStateHandle.getLiveData<Any?>("retryLastRequestResultKey")
        returnResult.observe(viewLifecycleOwner) {
            presenter.onRetryLastRequest()
            // Removing the key stops the stored value from triggering another retry when the
            // handle is read again, for example after the view is recreated.
            navBackStackEntry.savedStateHandle.remove<Any?>("retryLastRequestResultKey")
        }
    }

    private fun applyWindowPadding() = ViewCompat.setOnApplyWindowInsetsListener(
        requireBinding.root,
        WindowInsetsListener(WindowInsetsCompat.Type.statusBars(), WindowInsetsCompat.Type.navigationBars())
    )

    override fun onResumeProgress() {
        doOnViewCreated {
            setProgressCallback()
        }
    }

    override fun onProgressComplete() {
        doOnViewCreated {
            requireBinding.progressBar.setProgress(1f)
        }
    }

    private fun onProgressChanged(progress: Float) {
        // Only exactly 1f, the value onProgressComplete sets, counts; for example, 0.5f returns
        // here without side effects.
        if (progress != 1f) return // Only care about last one

        // The callback is cleared before the presenter is notified, so a repeated 1f report can't
        // call onProgressAnimationFinished a second time.
        requireBinding.progressBar.setCallback(null)

        presenter.onProgressAnimationFinished()
    }

    override fun onRejected() {
        doOnViewCreated {
            findNavController().navigate(ProTrialExtensionRequestDirections.actionToRejected())
        }
    }

    override fun onEndOfTrial() {
        doOnViewCreated {
            findNavController().navigate(ProTrialExtensionRequestDirections.actionToEndOfTrial())
        }
    }

    override fun onNotAllowed() {
        doOnViewCreated {
            val currentView = view
            // The snackbar needs a live view to anchor to; if there is none, the message is
            // dropped.
            if (currentView != null) {
                SnackbarHelper.make(
                    currentView.context,
                    currentView,
                    R.string.pro_trial_extension_not_allowed,
                    0
                ).show()
            }
        }
    }

    override fun onClose() {
        doOnViewCreated {
            requireActivity().finish()
        }
    }

    override fun onTrialExtended(extendedUntilDate: Calendar) {
        doOnViewCreated {
            // The extension end date travels to the success screen as a navigation argument.
            findNavController().navigate(ProTrialExtensionRequestDirections.actionToSuccessfullyExtended(extendedUntilDate))
        }
    }

    companion object
}
