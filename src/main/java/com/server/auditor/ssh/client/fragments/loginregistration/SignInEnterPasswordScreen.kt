/*
 * Shows the password step of sign-in as a passive view: a presenter built from the navigation
 * arguments calls the view methods, and the fragment passes clicks, typed text, editor actions and
 * back presses back to it. Nearly every view method wraps its work in launch and reaches widgets
 * through getBinding, which throws after onDestroyView clears the binding. Input listeners and
 * result observers are attached only when the presenter calls initView. Errors returned by the
 * two-factor and email verification screens arrive through the current back stack entry's saved
 * state and go to the presenter.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.SignInEnterPasswordPresenter
import com.server.auditor.ssh.client.contracts.account.SignInEnterPasswordView
import databinding.SignInEnterPasswordBinding
import navargs.SignInEnterPasswordArgs
import launcher.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import utils.HelpScrollHelper
import utils.KeyboardHelper
import utils.SnackbarHelper
import utils.setGradientColors
import dialogs.ProgressDialogBuilder

class SignInEnterPasswordScreen : MvpAppCompatFragment(), SignInEnterPasswordView {
    /**
     * Holds the inflated layout from onCreateView until onDestroyView sets it back to null; read
     * it through getBinding.
     */
    private var binding: SignInEnterPasswordBinding? = null

    private val navArgs by navArgs<SignInEnterPasswordArgs>()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val scrollHelper = HelpScrollHelper()

    /**
     * Built lazily from the four navigation arguments on first access, so navArgs must be readable
     * by then.
     */
    private val presenter by moxyPresenter {
        SignInEnterPasswordPresenter(
            getAuthArgs().actionCode,
            getAuthArgs().authenticationModel,
            getAuthArgs().isLinking,
            getAuthArgs().isNewUser
        )
    }

    /**
     * Created on first use, which needs the fragment to be attached because requireContext throws
     * otherwise; showProgress and hideProgress check isShowing so repeated calls neither stack nor
     * fail.
     */
    private val progressDialog: AlertDialog by lazy {
        ProgressDialogBuilder(
            requireContext()
        ).setMessage(R.string.processing_continuation_title)
            .create()
    }

    /**
     * FLAG_SECURE is set on the whole activity window, and only when the stored setting is on.
     */
    private fun setSecureFlag() {
        if (AppStorage.getInstance().isSecureFlagEnabled) {
            requireActivity()
                .window
                ?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
        }
    }

    /**
     * Clears the flag without checking the setting, so the window loses FLAG_SECURE when this view
     * goes away even if it was set elsewhere.
     */
    private fun clearSecureFlag() {
        requireActivity()
            .window
            ?.clearFlags(
                WindowManager.LayoutParams.FLAG_SECURE
            )
    }

    private fun getAuthArgs(): SignInEnterPasswordArgs {
        return navArgs
    }

    private fun getBinding(): SignInEnterPasswordBinding {
        // Any widget access after onDestroyView, or before onCreateView, ends here with an
        // IllegalStateException.
        return binding ?: throw IllegalStateException()
    }

    private fun onBackClick() {
        presenter.proceedAfterAuth()
    }

    private fun setupBackButtonListener() = with(getBinding()) {
        backWrapper.header.setOnClickListener {
            onBackClick()
        }
    }

    // Only key-down events and the "done" (or unspecified) IME action trigger the next button
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // A soft-keyboard action usually comes with a null event; a hardware Enter sends both a
        // down and an up event, and only the down event passes, so one key press gives at most one
        // click.
        val action = event?.action
        if (action != null && action != KeyEvent.ACTION_DOWN) {
            return false
        }

        val margin = EditorInfo.IME_ACTION_DONE
        // This is a bit test, not an equality: IME_ACTION_NEXT (5) and IME_ACTION_DONE (6) give 4
        // and pass, while IME_ACTION_NONE (1) gives 0, is not IME_NULL (0), and returns false.
        if ((actionId and margin) == 0 && actionId != EditorInfo.IME_NULL) {
            return false
        }

        // Going through performClick keeps the keyboard path under the same enabled state that
        // setNextEnabled and showProgress control.
        if (getBinding().nextBtn.isEnabled) {
            getBinding().nextBtn.performClick()
            return true
        }

        return false
    }

    private fun onForgotPasswordClick() {
        presenter.showAuthMethodDetails()
    }

    private fun onNextClick() {
        presenter.confirmSignIn()
    }

    private fun onLogoutClick() {
        presenter.continueAfterCheck()
    }

    private fun setupPasswordInput() = with(getBinding()) {
        passwordEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Every edit, including the empty text written by showLoginForm, reaches the
                    // presenter as the live Editable.
                    presenter.onPasswordChanged(s)
                }
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            }
        )

        nextBtn.setOnClickListener {
            onNextClick()
        }

        forgotPassword.setOnClickListener {
            onForgotPasswordClick()
        }

        logoutButton.setOnClickListener {
            onLogoutClick()
        }

        passwordEditText.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }
    }

    private fun observeTwoFactorError() {
        val currentNavStack = findNavController().currentBackStackEntry
        // Without a current back stack entry no result can arrive, so nothing is observed.
        val handle = currentNavStack?.savedStateHandle ?: return
        handle.getLiveData<LoginErrorContainer>("LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY")
            .observe(viewLifecycleOwner) { errorContainer ->
                presenter.showLoginError(errorContainer)
                // The key is removed once handled so the same stored error is not handled again.
                handle.remove<LoginErrorContainer>("LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY")
            }
    }

    private fun observeVerificationError() {
        val currentNavStack = findNavController().currentBackStackEntry
        val handle = currentNavStack?.savedStateHandle ?: return
        handle.getLiveData<LoginErrorContainer>("VERIFICATION_BY_EMAIL_ERROR_KEY")
            .observe(viewLifecycleOwner) { errorContainer ->
                presenter.handleLoginError(errorContainer)
                // Same clearing as for the two-factor result, for the email verification result.
                handle.remove<LoginErrorContainer>("VERIFICATION_BY_EMAIL_ERROR_KEY")
            }
    }

    private fun observeErrors() {
        observeTwoFactorError()
        observeVerificationError()
    }

    private fun handleBackPressed(onBackPressedCallback: OnBackPressedCallback) {
        // While showProgress has the header disabled, back presses are swallowed; the callback
        // stays enabled, so the activity's default back handling never runs from this screen.
        if (!getBinding().backWrapper.header.isEnabled) {
            return
        }
        presenter.proceedAfterAuth()
    }

    private fun showToast(message: String) {
        val view = view ?: return
        // Does nothing once the view is gone, so a late call after onDestroyView is ignored.
        SnackbarHelper.makeMessage(view.context, view, message, 0).show()
    }

    override fun showAuthyTokenError(
        emailAuthentication: EmailAuthentication,
        encodedPassword: String
    ) {
        launch {
            findNavController().navigate(
                SignInEnterPasswordScreenDirections.actionToTwoFactorCode(
                    emailAuthentication,
                    encodedPassword
                )
            )
        }
    }

    fun onPasswordResetSent() {
        launch {
            showToast(getString(R.string.toast_password_reset_instructions))
        }
    }

    fun setProgressVisible(visible: Boolean) {
        launch {
            // Passing true makes the back header container visible; false hides it but keeps its
            // layout space.
            getBinding().backWrapper.root.isInvisible = !visible
        }
    }

    override fun initView() {
        launch {
            // The listeners and error observers are wired only once the presenter calls
            // initView, not in onViewCreated.
            setupBackButtonListener()
            // Must run after onCreateView because every setup step reads the binding.
            setupPasswordInput()
            observeErrors()
        }
    }

    override fun showAuthSuccess() {
        launch {
            // A successful sign-in returns to the previous destination rather than opening a new
            // one.
            findNavController().navigateUp()
        }
    }

    override fun showProgress() {
        launch {
            // Disabling the header also makes handleBackPressed ignore back presses until
            // hideProgress turns it back on.
            getBinding().backWrapper.header.isEnabled = false
            getBinding().nextBtn.isEnabled = false
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    override fun hideProgress() {
        launch {
            getBinding().backWrapper.header.isEnabled = true
            getBinding().nextBtn.isEnabled = true
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    override fun showCancelled() {
        launch {
            showErrorMessage(getString(R.string.toast_internet_available))
        }
    }

    fun showUnexpectedError() {
        launch {
            showErrorMessage(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun initFields() {
        launch {
            KeyboardHelper.showKeyboard(getBinding().passwordEditText)
        }
    }

    override fun setNextEnabled(enabled: Boolean) {
        launch {
            getBinding().nextBtn.isEnabled = enabled
        }
    }

    fun showErrorMessage(errorMessage: String) {
        launch {
            val view = view
            if (view != null) {
                // Errors go through the error snackbar style, while showToast uses the plain
                // message style.
                SnackbarHelper.makeError(view.context, view, errorMessage, 0).show()
            }
        }
    }

    override fun hideKeyboard() {
        launch {
            KeyboardHelper.hideKeyboard(getBinding().passwordEditText)
        }
    }

    override fun setEmail(username: String) {
        launch {
            getBinding().usernameInfo.text = username
            val context = requireContext()
            // The two palette colors come from the current context, so the gradient follows the
            // active theme.
            getBinding().usernameInfo.setGradientColors(
                ContextCompat.getColor(context, R.color.palette_blue),
                ContextCompat.getColor(context, R.color.palette_green)
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, and removed explicitly in onDetach.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher
            .addCallback(this, onBackPressed = ::handleBackPressed)
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper receives lifecycle events from creation on, before bind connects it to views
        // in onViewCreated.
        lifecycle.addObserver(scrollHelper)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container, as the fragment system adds the returned
        // root itself.
        binding = SignInEnterPasswordBinding.inflate(inflater, container, false)
        setupInsets()
        setSecureFlag()
        return getBinding().root
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root) { view, insets ->
            val systemBarsInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            val imeInsets = insets.getInsets(
                WindowInsetsCompat.Type.ime()
            )
            // Top padding keeps content below the status bar and bottom padding lifts it above the
            // keyboard; the insets are returned unchanged so child views still receive them.
            view.updatePadding(
                top = systemBarsInsets.top,
                bottom = imeInsets.bottom,
            )
            insets
        }
    }

    override fun onDestroyView() {
        // Re-enables the controls and closes any open progress dialog before the binding is
        // cleared.
        hideProgress()
        clearSecureFlag()
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the scroll container, the content layout and the error scroll view that the helper
        // uses.
        scrollHelper.bind(
            getBinding().contentScrollContainer,
            getBinding().contentLayout,
            getBinding().errorMessageScrollView
        )
    }

    override fun closeScreen() {
        launch {
            // The activity closes with RESULT_FIRST_USER, so whatever started it decides what
            // comes next.
            requireActivity().setResult(Activity.RESULT_FIRST_USER)
            requireActivity().finish()
        }
    }

    override fun showConfirmDialog() {
        launch {
            val action = SignInEnterPasswordScreenDirections.actionToPasswordResetConfirmation()
            findNavController().navigate(action)
        }
    }

    override fun showLoginForm() {
        launch {
            // Clearing the field triggers the text watcher, so the presenter also sees the empty
            // password.
            getBinding().passwordEditText.setText("")
        }
    }

    override fun setSsoVisible(visible: Boolean) {
        launch {
            getBinding().logoutButton.isVisible = visible
        }
    }

    override fun showAuthMethodDetails(
        sshConfigId: Int,
        authenticationModel: AuthenticationModel,
        isV2Supported: Boolean,
        isTeamFeaturesSupported: Boolean
    ) {
        launch {
            val action = SignInEnterPasswordScreenDirections.actionToResetPassword(
                sshConfigId,
                authenticationModel,
                isV2Supported,
                isTeamFeaturesSupported
            )
            findNavController().navigate(action)
        }
    }

    override fun showDetailsError(
        authenticationModel: AuthenticationModel,
        encodedPassword: String,
    ) {
        launch {
            val action = SignInEnterPasswordScreenDirections.actionToVerificationByEmail(
                authenticationModel,
                encodedPassword
            )
            findNavController().navigate(action)
        }
    }

    override fun showAlert(throttleMessage: HelpItem?) {
        launch {
            if (throttleMessage == null) {
                // Without a throttle message the password field is shown; with one, the field is
                // swapped for the throttle text so no password can be typed.
                getBinding().loginThrottledMessageContainer.isVisible = false
                getBinding().passwordInputLayout.isVisible = true
            } else {
                getBinding().loginThrottledMessageContainer.isVisible = true
                getBinding().passwordInputLayout.isVisible = false
                getBinding().errorMessageThrottle.text = throttleMessage.getText(requireContext())
            }
        }
    }

    override fun setErrorMessage(passwordError: HelpItem?) {
        launch {
            if (passwordError == null) {
                getBinding().passwordError.isVisible = false
            } else {
                val message = passwordError.getText(requireContext())
                // An item that yields no text hides the error line, the same as a null item.
                if (message != null) {
                    getBinding().passwordError.isVisible = true
                    getBinding().passwordError.text = message
                } else {
                    getBinding().passwordError.isVisible = false
                }
            }
        }
    }

    override fun setEmailVisible(visible: Boolean) {
        launch {
            getBinding().usernameInfo.isVisible = visible
        }
    }

    // The activity's result (closeScreen) opens what follows the sign-in; nothing shows here.
    override fun showNextScreen() {
    }
}
