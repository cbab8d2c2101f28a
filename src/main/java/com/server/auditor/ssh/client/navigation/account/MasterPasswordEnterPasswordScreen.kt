/*
 * Runs the master-password step of sign-in as a fragment that shows whatever
 * MasterPasswordEnterPasswordPresenter asks for through the MasterPasswordEnterPasswordView
 * contract. User input (typing, submit, back and the two action buttons) goes to the presenter.
 * The presenter calls back into view methods that update the binding, show snackbars or dialogs,
 * navigate, or finish the activity with a result code. Results from the two-factor and
 * email-verification screens come back through the current back-stack entry's SavedStateHandle and
 * are passed on to the presenter. The binding exists only between onCreateView and onDestroyView,
 * and each view-contract method wraps its UI work in lifecycleLaunch.
 */
package com.server.auditor.ssh.client.navigation.account

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.MasterPasswordEnterPasswordView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.MasterPasswordEnterPasswordPresenter
import debugpanel.MasterPasswordEnterPasswordBinding
import dialogs.AlertDialogBuilder
import coroutines.launch as lifecycleLaunch
import navargs.AuthViewModel
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import utils.DateUtils2
import utils.HelpScrollHelper as KeyboardAdjuster
import utils.KeyboardHelper as KeyboardUtils
import utils.SnackbarHelper
import utils.TimeFormatter
import dialogs.ProgressDialogBuilder
import insets.WindowInsetsListener

class MasterPasswordEnterPasswordScreen() : MvpAppCompatFragment(), MasterPasswordEnterPasswordView {

    /**
     * Set in onCreateView and nulled in onDestroyView; read it only through getBinding so that use
     * outside that window fails loudly.
     */
    private var binding: MasterPasswordEnterPasswordBinding? = null

    private val authViewModel by navArgs<AuthViewModel>()
    /**
     * The presenter is built from the authentication model carried in this destination's
     * navigation arguments, so those arguments must be present before the presenter is first
     * touched.
     */
    private val presenter by moxyPresenter { MasterPasswordEnterPasswordPresenter(authViewModel.authenticationModel) }
    private val keyboardAdjuster = KeyboardAdjuster()
    /**
     * Lazy, so the dialog is created on first use by showProgress or hideProgress, which needs the
     * fragment to be attached for requireContext. The same instance is reused afterwards.
     */
    private val progressDialog: AlertDialog by lazy {
        ProgressDialogBuilder(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .create()
    }
    /**
     * Assigned in onAttach and removed in onDetach, which keeps the registration paired with the
     * attach cycle.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Throws IllegalStateException whenever it is called while no view exists.
     */
    private fun getBinding() = binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MasterPasswordEnterPasswordBinding.inflate(inflater, container, false)
        setupInsets()
        // Applied at every view creation because onDestroyView always clears the flag from the
        // activity window.
        setSecureFlag()
        return getBinding().root
    }

    private fun setupInsets() {
        // Registers the insets handler on the root view for two inset type masks
        ViewCompat.setOnApplyWindowInsetsListener(
            getBinding().root,
            WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
    }

    private fun setSecureFlag() {
        // FLAG_SECURE is added only when the stored setting is on. With the setting off, the
        // window is left as it was.
        if (TermiusStorage.getInstance().isSecureFlagEnabled()) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun clearSecureFlag() {
        // Cleared unconditionally, so leaving this screen removes the flag even if another screen
        // had set it on the same window.
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Other destinations return errors by writing under this key into this entry's
        // SavedStateHandle. The LiveData delivers each value while the view is alive.
        findNavController().currentBackStackEntry?.let { entry ->
            entry.savedStateHandle.getLiveData<LoginErrorContainer>("LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY")
                .observe(viewLifecycleOwner) { onTwoFactorErrorResult(entry, it) }
        }
        // Same pattern as above for the email-verification result. Here the handler receives the
        // SavedStateHandle itself rather than the entry.
        findNavController().currentBackStackEntry?.let { entry ->
            entry.savedStateHandle.getLiveData<LoginErrorContainer>("VERIFICATION_BY_EMAIL_ERROR_KEY")
                .observe(viewLifecycleOwner) { onEmailVerificationErrorResult(entry.savedStateHandle, it) }
        }
        // Binds the scroll container, the content and the adjustable view. keyboardAdjuster was
        // already registered as a lifecycle observer in onCreate, which runs before this method.
        keyboardAdjuster.bind(
            getBinding().contentScrollContainer,
            getBinding().contentContainer,
            getBinding().adjustableView
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle and enabled, so while it is active a back press is
        // consumed here instead of the dispatcher's default handling.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) { onBackPressed() }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(keyboardAdjuster)
    }

    override fun onDestroyView() {
        clearSecureFlag()
        // hideProgress also re-enables the buttons. Its work is launched before the binding is
        // cleared on the next line.
        hideProgress()
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Back only triggers a submit when the submit button is enabled, for example not while
     * showProgress has disabled it. Otherwise the press is swallowed.
     */
    private fun onBackPressed() {
        if (getBinding().submitButtonLayout.button.isEnabled) {
            presenter.onPasswordSubmitted()
        }
    }

    override fun showInternetAvailable() {
        lifecycleLaunch {
            showErrorMessage(getString(R.string.toast_internet_available))
        }
    }

    override fun showPasswordResetInstructions() {
        lifecycleLaunch {
            showInfoMessage(getString(R.string.toast_password_reset_instructions))
        }
    }

    override fun showUnexpectedError() {
        lifecycleLaunch {
            showErrorMessage(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        lifecycleLaunch {
            // The view can already be gone when the launched block runs, so the message is dropped
            // rather than calling requireView.
            val rooView = view ?: return@lifecycleLaunch
            SnackbarHelper.makeError(requireContext(), rooView, errorMessage, 0).show()
        }
    }

    override fun showInfoMessage(infoMessage: String) {
        lifecycleLaunch {
            val rooView = view ?: return@lifecycleLaunch
            SnackbarHelper.makeMessage(requireContext(), rooView, infoMessage, 0).show()
        }
    }

    /**
     * Click and text listeners are installed here and not in onViewCreated, so the buttons do
     * nothing until the presenter first supplies the username.
     */
    override fun showUsername(email: String) {
        lifecycleLaunch {
            setupSubmitButton()
            setupListeners()
            with(getBinding().usernameInfo) {
                text = email
                setupClickableEmail()
            }
        }
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        lifecycleLaunch {
            getBinding().submitButtonLayout.button.isEnabled = isEnabled
        }
    }

    override fun showKeyboard() {
        lifecycleLaunch {
            KeyboardUtils.showKeyboard(getBinding().passwordEditText)
        }
    }

    override fun hideKeyboard() {
        lifecycleLaunch {
            KeyboardUtils.hideKeyboard(getBinding().passwordEditText)
        }
    }

    override fun setNextEnabled(isEnabled: Boolean) {
        lifecycleLaunch {
            getBinding().secondActionButton.isEnabled = isEnabled
        }
    }

    /**
     * A non-null help item swaps the password field for the throttle message. Null restores the
     * field and hides the message.
     */
    override fun showThrottleState(helpItem: HelpItem?) {
        lifecycleLaunch {
            if (helpItem != null) {
                getBinding().loginThrottledMessageContainer.isVisible = true
                getBinding().passwordInputLayout.isVisible = false
                getBinding().loginThrottledMessage.text = helpItem.getText(requireContext())
            } else {
                getBinding().loginThrottledMessageContainer.isVisible = false
                getBinding().passwordInputLayout.isVisible = true
            }
        }
    }

    /**
     * Applies the palette blue and palette green colors to this TextView through
     * DateUtils2.applyColors. Extension on TextView so it can be called inside the with block in
     * showUsername.
     */
    private fun TextView.setupClickableEmail() {
        val context = requireContext()
        DateUtils2.applyColors(
            this,
            ContextCompat.getColor(context, R.color.palette_blue),
            ContextCompat.getColor(context, R.color.palette_green)
        )
    }

    /**
     * A null time selects the generic "later" text. Otherwise the seconds value is formatted by
     * TimeFormatter.formatMmSs and inserted into the mm:ss string. Either way, the result is shown
     * through the email error label.
     */
    override fun showThrottled(throttleTime: Int?) {
        lifecycleLaunch {
            val text = if (throttleTime != null) {
                getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.formatMmSs(throttleTime))
            } else getString(R.string.new_crypto_migration_security_token_throttled_later)
            showEmailError(text)
        }
    }

    override fun showEmailError(error: String?) {
        lifecycleLaunch {
            with(getBinding().emailError) {
                // TextUtils.isEmpty treats both null and "" as empty, so either hides the label
                // and resets its text.
                if (!TextUtils.isEmpty(error)) {
                    text = error
                    isVisible = true
                } else {
                    isVisible = false
                    text = ""
                }
            }
        }
    }

    private fun setupSubmitButton() {
        getBinding().submitButtonLayout.button.setOnClickListener { onSubmitClicked(it) }
    }

    private fun setupListeners() {
        with(getBinding()) {
            passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                // Passes the full text to the presenter after every edit, which lets it decide
                // button state through setButtonEnabled.
                override fun afterTextChanged(s: Editable?) = presenter.onPasswordChanged(s)
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            secondActionButton.setOnClickListener { onSecondActionClicked(it) }
            firstActionButton.setOnClickListener { onFirstActionClicked(it) }
        }
    }

    /**
     * Disables both buttons so that no second submit or key check can start while the dialog is
     * up. The isShowing check keeps repeated calls from stacking shows.
     */
    override fun showProgress() {
        lifecycleLaunch {
            getBinding().submitButtonLayout.button.isEnabled = false
            getBinding().secondActionButton.isEnabled = false
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    /**
     * Re-enables both buttons unconditionally, even if the presenter had disabled them earlier
     * through setButtonEnabled or setNextEnabled.
     */
    override fun hideProgress() {
        lifecycleLaunch {
            getBinding().submitButtonLayout.button.isEnabled = true
            getBinding().secondActionButton.isEnabled = true
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    override fun clearPassword() {
        lifecycleLaunch {
            getBinding().passwordEditText.setText("")
        }
    }

    override fun navigateUp() {
        lifecycleLaunch {
            findNavController().navigateUp()
        }
    }

    private fun onSubmitClicked(v: View) {
        presenter.onPasswordSubmitted()
    }

    private fun onFirstActionClicked(v: View) {
        presenter.showAccountEmail()
    }

    private fun onSecondActionClicked(v: View) {
        presenter.checkKeys()
    }

    /**
     * Finishes the hosting activity with result code 1001. This is distinct from the code 1 used
     * by finishWithSuccess, so the caller can tell the two outcomes apart.
     */
    override fun finishWithUpdate() {
        lifecycleLaunch {
            requireActivity().apply {
                setResult(1001)
                finish()
            }
        }
    }

    override fun finishWithSuccess() {
        lifecycleLaunch {
            requireActivity().apply {
                setResult(1)
                finish()
            }
        }
    }

    /**
     * The encoded password and email authentication travel as navigation arguments to the
     * two-factor screen. That screen's error comes back under the key observed in onViewCreated.
     */
    override fun showTwoFactorCode(emailAuthentication: EmailAuthentication, encodedPassword: String) {
        lifecycleLaunch {
            findNavController().navigate(
                MasterPasswordEnterPasswordScreenDirections
                    .toTwoFactorCode(emailAuthentication, encodedPassword)
            )
        }
    }

    override fun navigateToEmailVerification(authenticationModel: AuthenticationModel, encodedPassword: String) {
        lifecycleLaunch {
            findNavController().navigate(
                MasterPasswordEnterPasswordScreenDirections
                    .toEmailVerification(authenticationModel, encodedPassword)
            )
        }
    }

    /**
     * Wraps the plain email in a new EmailAuthentication, because the master-password destination
     * takes that type.
     */
    override fun navigateToMasterPassword(email: String) {
        lifecycleLaunch {
            findNavController().navigate(
                MasterPasswordEnterPasswordScreenDirections
                    .toMasterPassword(EmailAuthentication(email))
            )
        }
    }

    override fun showErrorDialog(message: String) {
        lifecycleLaunch {
            AlertDialogBuilder(requireActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .show()
        }
    }

    private fun onTwoFactorErrorResult(
        savedStateHandle: NavBackStackEntry,
        container: LoginErrorContainer
    ) {
        presenter.onLoginErrorContainerReceived(container)
        // The key is removed after handing the container to the presenter. Otherwise the LiveData
        // would keep the last value and deliver it again when a new view observes it.
        savedStateHandle.savedStateHandle.remove<LoginErrorContainer>("LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY")
    }

    private fun onEmailVerificationErrorResult(
        savedStateHandle: SavedStateHandle,
        container: LoginErrorContainer
    ) {
        presenter.onLoginErrorContainer(container)
        // Removed for the same reason as the two-factor error, so the result is handled once.
        savedStateHandle.remove<LoginErrorContainer>("VERIFICATION_BY_EMAIL_ERROR_KEY")
    }

}
