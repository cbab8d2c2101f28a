/*
 * Hosts a three-part introductory offer survey and carries out view commands from its presenter.
 * Answers from the nested survey screens arrive through saved-state results and are passed to the
 * presenter, which replies with progress updates, dialog toggles or navigation commands. Retry
 * results from the network error and service unavailable screens also go back to the presenter.
 * The view binding exists only between onCreateView and onDestroyView, and each binding-based
 * command relies on that window. A back press is reported to the presenter as a skipped survey.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferSurveyScreenPresenter
import databinding.IntroductoryOfferSurveyScreenBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AppAlertDialogBuilder
import coroutines.launch as runOnLifecycleScope
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class IntroductoryOfferSurveyScreen : MvpAppCompatFragment(),
    IntroductoryOfferSurveyView {

    /**
     * Set in onAttach and removed in onDetach, so it must not be read before the fragment is
     * attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val presenter by moxyPresenter {
        IntroductoryOfferSurveyScreenPresenter()
    }

    /**
     * Built on first use, so a fragment that never shows the dialog never creates it.
     */
    private val processingDialog: AlertDialog by lazy {
        createProcessingDialog()
    }

    private var binding: IntroductoryOfferSurveyScreenBinding? = null

    /**
     * Throws IllegalStateException outside the onCreateView to onDestroyView window, when binding
     * is null.
     */
    private fun requireBinding(): IntroductoryOfferSurveyScreenBinding =
        binding ?: throw IllegalStateException()

    private fun registerServiceUnavailableRetryListener() {
        // Does nothing if the current entry has no saved state handle; the observer is tied to the
        // view lifecycle, so it stops when the view is destroyed.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle
                .getLiveData<Unit>("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY")
                .observe(viewLifecycleOwner) { _ ->
                    presenter.onRetryClicked()
                }
            // The key is cleared right after the observer is attached, not inside the observer as
            // the network error listener does.
            savedStateHandle.remove<Unit>("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY")
        }
    }

    private fun registerNetworkErrorRetryListener() {
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle
                .getLiveData<Unit>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY")
                .observe(viewLifecycleOwner) { _ ->
                    presenter.onRetryClicked()
                    // Removing the key after handling consumes the result, so a later observer on
                    // this entry does not see the same retry again.
                    savedStateHandle.remove<Unit>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY")
                }
        }
    }

    private fun registerRetryListeners() {
        registerNetworkErrorRetryListener()
        registerServiceUnavailableRetryListener()
    }

    private fun registerSurveyResultListeners() {
        // Looks up the nav controller that owns the survey container view, not this fragment's own
        // controller, so the back stack entry below belongs to the nested survey graph.
        val navController = Navigation.findNavController(requireBinding().surveyContainerView)
        // Child survey screens write their answers to this graph-level entry; getBackStackEntry
        // throws IllegalArgumentException if the survey flow graph is not on the back stack.
        val navBackStackEntry = navController.getBackStackEntry(
            R.id.introductory_offer_survey_flow
        )
        val savedStateHandle = navBackStackEntry.savedStateHandle
        // The value type is nullable, but the observer force-unwraps it, so a null written under
        // this key throws.
        savedStateHandle
            .getLiveData<IntroductoryOfferSurvey.AppUsageType?>("APP_USAGE_SURVEY_SCREEN_RESULT_KEY")
            .observe(viewLifecycleOwner) { result ->
                presenter.onAppUsageSelected(result!!)
            }
        savedStateHandle
            .getLiveData<IntroductoryOfferSurvey.ManageDevices?>("MANAGE_DEVICES_SURVEY_SCREEN_RESULT_KEY")
            .observe(viewLifecycleOwner) { result ->
                presenter.onManageDevicesSelected(result!!)
            }
        savedStateHandle
            .getLiveData<IntroductoryOfferSurvey.NeededTools?>("NEEDED_TOOLS_SURVEY_SCREEN_RESULT_KEY")
            .observe(viewLifecycleOwner) { result ->
                presenter.onNeededToolsSelected(result!!)
            }
    }

    private fun createProcessingDialog(): AlertDialog {
        val context = requireContext()
        return AppAlertDialogBuilder(context)
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    /**
     * Reads the insets on each dispatch and returns them unconsumed, so child views still receive
     * them.
     */
    private fun applyWindowInsets() {
        // Keeps the content clear of the system bars at the top and bottom
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { view, insets ->
            val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.updatePadding(top = statusBarsInsets.top, bottom = navigationBarsInsets.bottom)
            insets
        }
    }

    /**
     * Both registrations call requireBinding or viewLifecycleOwner, so this must run only while
     * the view exists.
     */
    override fun initView() = runOnLifecycleScope {
        registerSurveyResultListeners()
        registerRetryListeners()
    }

    override fun navigateToNetworkErrorScreen() = runOnLifecycleScope {
        val action = IntroductoryOfferSurveyScreenDirections.actionToNetworkErrorScreen()
        findNavController().navigate(action)
    }
    
    override fun navigateToErrorScreen() = runOnLifecycleScope {
        val action = IntroductoryOfferSurveyScreenDirections.actionToServiceUnavailableScreen()
        findNavController().navigate(action)
    }

    override fun navigateToFreeForStudentsScreen() = runOnLifecycleScope {
        val action = IntroductoryOfferSurveyScreenDirections.actionToFreeForStudentsScreen()
        findNavController().navigate(action)
    }

    override fun navigateToCongratulationsScreen(
        introductoryOfferGranted: IntroductoryOfferGranted
    ) = runOnLifecycleScope {
        val action = IntroductoryOfferSurveyScreenDirections.actionToCongratulationsScreen(introductoryOfferGranted)
        findNavController().navigate(action)
    }

    /**
     * The max is set separately from the progress; a ProgressBar caps progress at its max, so with
     * max 3 a progress of 2 fills two thirds of the bar.
     */
    override fun setAppUsageSurveyProgressBarMaxValue(
        maxValue: Int
    ) = runOnLifecycleScope {
        requireBinding().appUsageSurveyProgressBar.max = maxValue
    }

    override fun updateAppUsageSurveyProgressBar(
        progress: Int
    ) = runOnLifecycleScope {
        // The second argument animates the change instead of jumping to the new value.
        requireBinding().appUsageSurveyProgressBar.setProgress(progress, true)
    }

    override fun setManageDevicesSurveyProgressBarMaxValue(
        maxValue: Int
    ) = runOnLifecycleScope {
        requireBinding().manageDevicesSurveyProgressBar.max = maxValue
    }

    override fun updateManageDevicesSurveyProgressBar(
        progress: Int
    ) = runOnLifecycleScope {
        requireBinding().manageDevicesSurveyProgressBar.setProgress(progress, true)
    }

    override fun setNeededToolsSurveyProgressBarMaxValue(
        maxValue: Int
    ) = runOnLifecycleScope {
        requireBinding().neededToolsSurveyProgressBar.max = maxValue
    }

    override fun updateNeededToolsSurveyProgressBar(
        progress: Int
    ) = runOnLifecycleScope {
        requireBinding().neededToolsSurveyProgressBar.setProgress(progress, true)
    }

    /**
     * Checking isShowing makes repeated calls harmless, so two calls in a row still leave one
     * visible dialog.
     */
    override fun showProgressDialog() = runOnLifecycleScope {
        if (!processingDialog.isShowing) {
            processingDialog.show()
        }
    }

    /**
     * Dismissing only when showing means a hide before any show still builds the lazy dialog, but
     * does nothing else.
     */
    override fun hideProgressDialog() = runOnLifecycleScope {
        if (processingDialog.isShowing) {
            processingDialog.dismiss()
        }
    }

    /**
     * Pops a single destination from this fragment's nav controller, unlike closeFlow, which ends
     * the whole activity.
     */
    override fun navigateBack() = runOnLifecycleScope {
        findNavController().popBackStack()
    }

    override fun closeFlow() = runOnLifecycleScope {
        val fragmentActivity = requireActivity()
        fragmentActivity.apply {
            // Sets result code 103 before finishing so the calling activity receives it.
            setResult(103)
            finish()
        }
    }

    override fun onAttach(
        context: Context
    ) {
        super.onAttach(context)
        // Bound to this fragment's lifecycle, so it only intercepts back presses while the
        // fragment is at least started; the default back navigation is replaced by the skip
        // report.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onSurveySkipped()
        }
        onBackPressedCallback.isEnabled = true
    }

    /**
     * Removing the callback before detaching stops a later back press from reaching a presenter
     * this fragment no longer serves.
     */
    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * The result of super.onCreateView is discarded; the inflated binding's root becomes the
     * fragment's view instead.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState).also {
        // The binding must be assigned before applyWindowInsets, which calls requireBinding and
        // would otherwise throw.
        binding = IntroductoryOfferSurveyScreenBinding.inflate(
            inflater,
            container,
            false
        )
        applyWindowInsets()
    }.let {
        requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the old view hierarchy; any binding-based command arriving
        // after this point throws IllegalStateException.
        binding = null
    }
}
