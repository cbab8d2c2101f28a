/*
 * Collects an email address for a login step and passes every input, button and back-press event
 * to a Moxy presenter that is built with the email from the navigation arguments. The presenter
 * drives the screen through the view-interface methods, and each of them wraps its UI work in
 * LifecycleLaunch.launch(this). Results from three outside sources come back through separate
 * channels and are all handed to the presenter: an SSO web-view activity through an
 * activity-result launcher, a logout-confirmation screen through the back-stack saved-state
 * handle, and a reCAPTCHA client through task listeners. The view binding exists only between
 * onCreateView and onDestroyView. onDestroyView also clears the secure-window flag and the
 * progress dialog.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.contracts.MasterPasswordEnterEmailView
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.navigation.auth.EnterpriseSsoWebViewActivity
import com.server.auditor.ssh.client.presenters.MasterPasswordEnterEmailPresenter
import coroutines.LifecycleLaunch
import debugpanel.MasterPasswordEnterEmailBinding
import dialogs.ProgressDialogBuilder
import insets.WindowInsetsListener
import logging.ExceptionLogger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import recaptcha.RecaptchaFactory
import utils.KeyboardHelper as KeyboardUtils
import utils.MaterialUtils
import utils.HelpScrollHelper as ScrollKeyboardHelper
import utils.SnackbarHelper
import utils.TimeFormatter

class MasterPasswordEnterEmailScreen :
    MvpAppCompatFragment(),
    MasterPasswordEnterEmailView {

    /**
     * Read lazily, so args.email is only resolved when the presenter factory below first runs.
     */
    private val args: MasterPasswordEnterEmailScreenArgs by navArgs()

    private val presenter: MasterPasswordEnterEmailPresenter by moxyPresenter {
        MasterPasswordEnterEmailPresenter(args.email)
    }

    private val keyboardScrollHelper = ScrollKeyboardHelper()

    /**
     * Built on first access from showShowProgress or hideProgress, because creating it needs
     * requireContext().
     */
    private val processingDialog: AlertDialog by lazy { createProcessingDialog() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Registered in a field initializer, so the launcher exists before the fragment is created, as
     * AndroidX requires. openSsoWebView launches it, and the result comes back to onSsoResult.
     */
    private val ssoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSsoResult(result)
    }

    private var viewBinding: MasterPasswordEnterEmailBinding? = null
    /**
     * Throws whenever it is read outside the view lifetime, that is, before onCreateView assigns
     * viewBinding or after onDestroyView sets it to null.
     */
    private val binding: MasterPasswordEnterEmailBinding
        get() = viewBinding ?: throw IllegalStateException()

    /**
     * On RESULT_OK a missing "one_token" extra becomes an empty string, so the presenter always
     * receives a non-null token. On any other result code, an absent error extra gives -1, and an
     * absent data intent gives null.
     */
    private fun onSsoResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val token = result.data?.getStringExtra("one_token").orEmpty()
                presenter.loginWithSsoToken(token)
            }
            else -> {
                val code = result.data?.getIntExtra("web_client_error_result_code", -1)
                presenter.onSsoError(code)
            }
        }
    }

    private fun createProcessingDialog(): AlertDialog {
        return ProgressDialogBuilder(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    /**
     * The logout screen reports its answer by writing a Boolean under this key in the current
     * back-stack entry's saved state. The observer is tied to viewLifecycleOwner, so it stops when
     * the view is destroyed. If there is no current entry, nothing is observed.
     */
    private fun observeLogoutResult() {
        val backStackEntry = findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            val savedStateHandle = backStackEntry.savedStateHandle

            val liveData = savedStateHandle.getLiveData<Boolean?>("CONFIRM_LOGOUT_SCREEN_RESULT_KEY")
            liveData.observe(viewLifecycleOwner) { result ->
                presenter.onLogoutConfirmed(result!!)
                // The key is removed after handling so that a later observer, for example after
                // the view is recreated, does not receive the same confirmation again.
                savedStateHandle.remove<Boolean>("CONFIRM_LOGOUT_SCREEN_RESULT_KEY")
            }
        }
    }

    private fun setupViews() {
        MaterialUtils.applyCornerRadius(
            binding.actionBarLogoutButton,
            resources.getDimension(R.dimen.materialButtonCornerRadius),
        )
        binding.actionBarLogoutButton.setOnClickListener {
            presenter.onLogoutClick()
        }

        binding.nextButton.setOnClickListener {
            presenter.onNextClick()
        }

        binding.emailEditText.addTextChangedListener(
            afterTextChanged = { editable ->
                presenter.onEmailChanged(editable.toString())
            },
        )

        // Events with an action other than ACTION_DOWN are ignored, so one hardware Enter press
        // does not fire twice on down and up.
        binding.emailEditText.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.action != KeyEvent.ACTION_DOWN) {
                return@setOnEditorActionListener false
            }

            // This is a bitwise test, so any action id that shares a bit with IME_ACTION_DONE (6)
            // passes. For example, IME_ACTION_NEXT (5) gives 5 and 6 = 4, which is non-zero.
            // IME_NULL, which covers hardware Enter, is accepted separately.
            val isActionId = (actionId and EditorInfo.IME_ACTION_DONE) != 0
            if (!isActionId && actionId != EditorInfo.IME_NULL) {
                return@setOnEditorActionListener false
            }

            // Reuses the button's click path, so the presenter sees the same onNextClick either
            // way. Returning false while the button is disabled leaves the event to the default
            // handling.
            if (binding.nextButton.isEnabled) {
                binding.nextButton.performClick()
                return@setOnEditorActionListener true
            }

            false
        }
    }

    private fun observeLogout() {
        observeLogoutResult()
    }

    /**
     * The flag is only set when the stored setting enables it, but clearSecureFlag removes it
     * unconditionally.
     */
    private fun setSecureFlag() {
        if (AppStorage.getInstance().isSecureFlagEnabled()) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE,
            )
        }
    }

    private fun clearSecureFlag() {
        requireActivity().window?.clearFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
        )
    }

    /**
     * Passes system bars as the top inset type and the IME as the bottom inset type to
     * WindowInsetsListener.
     */
    private fun setupWindowInsets() {
        val topInsets = WindowInsetsCompat.Type.systemBars()
        val bottomInsets = WindowInsetsCompat.Type.ime()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsListener(topInsets, bottomInsets))
    }

    /// View interface
    override fun initViews() {
        // Called by the presenter. It wires the listeners and the logout-result observer, both of
        // which need binding and viewLifecycleOwner.
        LifecycleLaunch.launch(this) {
            setupViews()
            observeLogout()
        }
    }

    /**
     * Gives the hosting activity result code 1001 and closes it, which ends this flow as a whole
     * instead of popping one screen.
     */
    override fun finishWithResult() {
        LifecycleLaunch.launch(this) {
            val activity = requireActivity()
            activity.setResult(1001)
            activity.finish()
        }
    }

    override fun showEmailError(helpItem: HelpItem?) {
        LifecycleLaunch.launch(this) {
            // A null helpItem or an empty text hides the error view and clears its text. Otherwise
            // the text is fetched again and shown.
            val errorValue = helpItem?.getText(requireContext())
            val showError = !TextUtils.isEmpty(errorValue)

            val error = if (showError) helpItem?.getText(requireContext()) else null

            if (showError) {
                binding.emailError.text = error
                binding.emailError.isVisible = true
            } else {
                binding.emailError.isGone = true
                binding.emailError.text = ""
            }
        }
    }

    /**
     * Every outcome reaches the presenter. A non-blank token goes to onCaptchaTokenReceived. A
     * null or blank token, or a task failure, is logged and reported as onCaptchaError.
     */
    override fun requestCaptcha() {
        LifecycleLaunch.launch(this) {
            val activity = requireActivity()
            RecaptchaFactory.getClient(activity)
                .verifyWithRecaptcha(getString(R.string.recaptcha_key))
                .addOnSuccessListener { response ->
                    val token: String? = response.token
                    if (!token.isNullOrBlank()) {
                        presenter.onCaptchaTokenReceived(token)
                    } else {
                        ExceptionLogger.log(getString(R.string.recaptcha_empty_token_error))
                        presenter.onCaptchaError()
                    }
                }
                .addOnFailureListener { error ->
                    ExceptionLogger.log(error.message ?: getString(R.string.recaptcha_error))
                    presenter.onCaptchaError()
                }
        }
    }

    override fun showUnexpectedError() {
        LifecycleLaunch.launch(this) {
            showMessage(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun showUserNotExist() {
        LifecycleLaunch.launch(this) {
            showMessage(getString(R.string.enterprise_user_not_exist))
        }
    }

    override fun navigateToPassword(authenticationModel: AuthenticationModel) {
        LifecycleLaunch.launch(this) {
            val direction = MasterPasswordEnterEmailScreenDirections.actionToEnterPasswordScreen(
                authenticationModel = authenticationModel,
            )
            // The authentication model is handed to the password screen as a navigation argument.
            findNavController().navigate(direction)
        }
    }

    override fun setEmail(email: String) {
        LifecycleLaunch.launch(this) {
            binding.emailEditText.setText(email)
        }
    }

    override fun setNextEnabled(enabled: Boolean) {
        LifecycleLaunch.launch(this) {
            binding.nextButton.isEnabled = enabled
        }
    }

    override fun showShowProgress() {
        LifecycleLaunch.launch(this) {
            // The isShowing checks here and in hideProgress make repeated show or hide calls
            // harmless.
            if (!processingDialog.isShowing) {
                processingDialog.show()
            }
        }
    }

    override fun hideProgress() {
        LifecycleLaunch.launch(this) {
            if (processingDialog.isShowing) {
                processingDialog.dismiss()
            }
        }
    }

    override fun showUserNotMigrated() {
        LifecycleLaunch.launch(this) {
            showMessage(getString(R.string.enterprise_user_not_migrated))
        }
    }

    override fun showInternetAvailable() {
        LifecycleLaunch.launch(this) {
            showMessage(getString(R.string.toast_internet_available))
        }
    }

    override fun showHelp(helpItem: HelpItem?) {
        LifecycleLaunch.launch(this) {
            // Nothing is shown when helpItem is null or when its text is null.
            helpItem?.getText(requireContext())?.let { showMessage(it) }
        }
    }

    override fun showUnexpectedErrorDuringLogin() {
        LifecycleLaunch.launch(this) {
            showMessage(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun showKeyboard() {
        LifecycleLaunch.launch(this) {
            KeyboardUtils.showKeyboard(binding.emailEditText)
        }
    }

    override fun hideKeyboard() {
        LifecycleLaunch.launch(this) {
            KeyboardUtils.hideKeyboard(binding.emailEditText)
        }
    }

    override fun showMessage(message: String) {
        LifecycleLaunch.launch(this) {
            // If the fragment has no view at that moment, the message is dropped instead of
            // failing.
            view?.let {
                SnackbarHelper.makeSnackbar(
                    requireContext(),
                    view = it,
                    text = message,
                    duration = BaseTransientBottomBar.LENGTH_LONG,
                ).show()
            }
        }
    }

    override fun showThrottled(seconds: Int) {
        LifecycleLaunch.launch(this) {
            // The throttle duration in seconds is formatted by TimeFormatter.formatMmSs and
            // inserted into the string resource.
            showMessage(
                getString(
                    R.string.new_crypto_migration_security_token_throttled_mm_ss,
                    TimeFormatter.formatMmSs(seconds),
                ),
            )
        }
    }

    /// Fragment lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val backPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Passing this as owner ties the callback to the fragment lifecycle. While it is enabled,
        // back presses go to presenter.onBackPressed instead of the default back navigation.
        onBackPressedCallback = backPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }

        onBackPressedCallback.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The helper is registered as a lifecycle observer here but only gets its views in
        // onViewCreated, once the binding exists.
        lifecycle.addObserver(keyboardScrollHelper)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding =
            MasterPasswordEnterEmailBinding.inflate(
                inflater,
                container,
                false,
            )

        // Insets and the secure flag are applied each time the view is created, which pairs with
        // clearSecureFlag in onDestroyView.
        setupWindowInsets()
        setSecureFlag()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        keyboardScrollHelper.bind(
            scrollContainer = binding.contentScrollContainer,
            contentLayout = binding.contentLayout,
            errorView = binding.footer,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearSecureFlag()
        // The dialog does not depend on the binding, but it is dismissed here so that it does not
        // outlive the view.
        hideProgress()

        // After this, every access to binding throws until onCreateView runs again.
        viewBinding = null
    }

    override fun onDetach() {
        // The callback is removed explicitly, so back presses stop reaching the presenter once the
        // fragment is detached.
        onBackPressedCallback.remove()

        super.onDetach()
    }

    override fun navigateToAccountLogout() {
        LifecycleLaunch.launch(this) {
            findNavController().navigate(MasterPasswordEnterEmailScreenDirections.actionToAccountLogoutFlow())
        }
    }

    /**
     * The URL travels as the "auth_url" extra. The activity's result is delivered to onSsoResult
     * through ssoLauncher.
     */
    override fun openSsoWebView(url: String) {
        LifecycleLaunch.launch(this) {
            val intent = Intent(requireActivity(), EnterpriseSsoWebViewActivity::class.java).apply {
                putExtra("auth_url", url)
            }
            ssoLauncher.launch(intent)
        }
    }
}
