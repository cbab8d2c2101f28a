/*
 * Shows the students' free introductory offer screen and passes its button clicks and GitHub-link
 * activity results to a Moxy presenter. The presenter answers through the view methods here:
 * switching button states, navigating to error or congratulations screens, showing snackbars, or
 * finishing the host activity with a result code. Error screens send retry requests back through
 * the current back stack entry's SavedStateHandle, and each request makes the presenter check the
 * offer again. Views are reached through a binding that exists only between onCreateView and
 * onDestroyView. Pressing back always ends the flow as cancelled.
 */
package com.server.auditor.ssh.client.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.LinkGitHubAccountView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferFreeForStudentsPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import com.server.auditor.ssh.client.widget.ProgressButton.ProgressButtonState
import coroutines.launch
import debugpanel.IntroductoryOfferFreeForStudentsBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import utils.SnackbarHelper

class IntroductoryOfferFreeForStudentsScreen : MvpAppCompatFragment(), LinkGitHubAccountView {
    /**
     * Non-null only between onCreateView and onDestroyView. It is cleared afterwards because the
     * fragment instance can outlive its view.
     */
    private var binding: IntroductoryOfferFreeForStudentsBinding? = null
    private val presenter by moxyPresenter {
        IntroductoryOfferFreeForStudentsPresenter()
    }
    /**
     * Registered in a property initializer, so it runs while the fragment is being constructed.
     * The Activity Result API requires registration before the fragment reaches STARTED.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleActivityResult(result)
        }
    /**
     * Assigned in onAttach and read in onDetach, so onDetach depends on onAttach having run first.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Uses requireBinding and viewLifecycleOwner, so it must run while the view exists.
     */
    override fun initView() = launch {
        setupButtonListeners()
        observeRetryResults()
    }

    private fun observeRetryResults() {
        observeNetworkErrorRetry()
        observeServiceUnavailableRetry()
    }

    private fun observeNetworkErrorRetry() {
        // getLiveData emits only once a value is stored under the key, so the observer stays
        // silent until then. The observer is bound to viewLifecycleOwner and stops when the view
        // is destroyed.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<Any?>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY")
                .observe(viewLifecycleOwner) {
                    onNetworkErrorRetry(savedStateHandle, it)
                }
        }
    }

    /**
     * The stored value itself is ignored, and any value triggers a new offer check. The key is
     * then removed so the same value is not replayed to an observer registered when the view is
     * recreated.
     */
    private fun onNetworkErrorRetry(savedStateHandle: SavedStateHandle, result: Any?) {
        presenter.checkOfferAndRequest()
        savedStateHandle.remove<Any>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY")
    }

    private fun observeServiceUnavailableRetry() {
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<Any?>("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY")
                .observe(viewLifecycleOwner) {
                    onServiceUnavailableRetry(it)
                }
            savedStateHandle.remove<Any>("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY")
        }
    }

    /**
     * The result value is ignored, and any retry value leads to the same check as the network
     * retry.
     */
    private fun onServiceUnavailableRetry(result: Any?) {
        presenter.checkOfferAndRequest()
    }

    override fun navigateToNetworkErrorScreen() = launch {
        findNavController().navigate(IntroductoryOfferFreeForStudentsScreenDirections.toNetworkErrorScreen())
    }

    override fun showUnknownErrorMessage() = launch {
        showSnackbar(getString(R.string.unexpected_error))
    }

    override fun navigateToErrorScreen() = launch {
        findNavController().navigate(IntroductoryOfferFreeForStudentsScreenDirections.toServiceUnavailableScreen())
    }

    override fun navigateToCongratulationsScreen(
        introductoryOfferGranted: IntroductoryOfferGranted
    ) = launch {
        findNavController().navigate(
            IntroductoryOfferFreeForStudentsScreenDirections.toCongratulationsScreen(
                introductoryOfferGranted
            )
        )
    }

    /**
     * Finishes the whole host activity rather than popping this fragment. The caller of that
     * activity receives resultCode.
     */
    override fun closeFlowWithResult(resultCode: Int) = launch {
        requireActivity().apply {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * A null email is still put as the extra. The activity's result returns through
     * activityLauncher to handleActivityResult.
     */
    override fun openLinkGitHubAccountSitePage(email: String?) = launch {
        activityLauncher.launch(Intent(requireActivity(), LinkGitHubAccountActivity::class.java).apply {
            putExtra("LINK_GITHUB_ACCOUNT_USER_EMAIL_EXTRA", email)
        })
    }

    override fun showLinkGitHubAccountAccessDeniedErrorMessage() = launch {
        showSnackbar(getString(R.string.link_github_account_access_denied_error_message))
    }

    /**
     * The link button retries the education offer, and the exit button forwards to the presenter's
     * onTrialButtonClicked.
     */
    private fun setupButtonListeners() = with(requireBinding()) {
        introductoryOfferFreeForStudentsLinkGitHubAccountButton.setOnClickListener {
            onPrimaryButtonClick(it)
        }
        introductoryOfferFreeForStudentsExitButton.setOnClickListener {
            onSecondaryButtonClick(it)
        }
    }

    private fun onPrimaryButtonClick(view: View) {
        presenter.retryEducationOffer()
    }

    private fun onSecondaryButtonClick(v: View)  {
        presenter.onTrialButtonClicked()
    }

    // Result codes reported back by LinkGitHubAccountActivity
    private fun handleActivityResult(result: ActivityResult) {
        // Only the four listed codes do anything. Activity.RESULT_CANCELED equals 0 and resets the
        // button. A code with no branch, such as Activity.RESULT_OK (-1), matches nothing and is
        // ignored.
        when (result.resultCode) {
            -99 -> presenter.onFreeTrialDone()
            -2 -> presenter.showEnabledState()
            Activity.RESULT_CANCELED -> presenter.resetButtonState()
            99 -> presenter.requestEducationOffer()
        }
    }

    override fun setLinkGitHubAccountButtonEnabled(isEnabled: Boolean) = launch {
        requireBinding().introductoryOfferFreeForStudentsLinkGitHubAccountButton.isEnabled = isEnabled
    }

    override fun setSkipButtonEnabled(isEnabled: Boolean) = launch {
        requireBinding().introductoryOfferFreeForStudentsExitButton.isEnabled = isEnabled
    }

    override fun updateLinkGitHubAccountButtonState(buttonState: ProgressButtonState) = launch {
        // Start and Progress both render the completed look. For example, Loading shows the
        // indeterminate spinner, and Idle returns the button to its default state.
        when (buttonState) {
            ProgressButtonState.Idle ->
                requireBinding().introductoryOfferFreeForStudentsLinkGitHubAccountButton.setDefaultButtonState()
            ProgressButtonState.Loading ->
                requireBinding().introductoryOfferFreeForStudentsLinkGitHubAccountButton.setIndeterminateButtonState()
            ProgressButtonState.Start, ProgressButtonState.Progress ->
                requireBinding().introductoryOfferFreeForStudentsLinkGitHubAccountButton.setCompleteButtonState()
        }
    }

    /**
     * Applies the same state-to-appearance mapping as the link button, but to the exit button.
     */
    override fun updateSkipButtonState(buttonState: ProgressButtonState) = launch {
        when (buttonState) {
            ProgressButtonState.Idle ->
                requireBinding().introductoryOfferFreeForStudentsExitButton.setDefaultButtonState()
            ProgressButtonState.Loading ->
                requireBinding().introductoryOfferFreeForStudentsExitButton.setIndeterminateButtonState()
            ProgressButtonState.Start, ProgressButtonState.Progress ->
                requireBinding().introductoryOfferFreeForStudentsExitButton.setCompleteButtonState()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle and closes the flow instead of popping
        // the back stack. It is also removed explicitly in onDetach.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach(); }

    private fun handleBackPressed() {
        // The caller of the host activity sees RESULT_CANCELED, and the activity finishes.
        closeFlowWithResult(Activity.RESULT_CANCELED)
    }

    /**
     * requireContext and requireView throw IllegalStateException if the fragment is detached or
     * has no view.
     */
    private fun showSnackbar(message: String) = launch {
        SnackbarHelper.make(requireContext(), requireView(), message, 0).run {
            show()
        }
    }

    /**
     * Called from onCreateView after binding is assigned; before that, requireBinding would throw.
     */
    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { view, insets ->
            applyInsets(view, insets)
        }
    }

    private fun applyInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Top padding comes from the system bars and bottom padding from the navigation bar only.
        // Left and right padding are kept as they were. For example, a 24px status bar and a 48px
        // navigation bar give top 24 and bottom 48. These values replace any earlier top and
        // bottom padding rather than adding to it.
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(
            view.paddingLeft,
            systemBarsInsets.top,
            view.paddingRight,
            bottomInset
        )
        // The insets are returned unconsumed, so child views can still use them.
        return insets
    }

    /**
     * Throws an IllegalStateException with no message when called before onCreateView or after
     * onDestroyView.
     */
    private fun requireBinding(): IntroductoryOfferFreeForStudentsBinding = binding
        ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view from super is discarded, and the inflated binding root is returned instead.
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = IntroductoryOfferFreeForStudentsBinding.inflate(
            inflater,
            container,
            false
        )
        setupInsets()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, so later requireBinding calls throw until the view is
        // created again.
        binding = null
    }
}
