/*
 * Runs the sign-up password page. Typed text, the continue button, the breach-check button and the
 * back button are forwarded to the presenter, which drives the page back through the
 * SignUpEnterPasswordView methods. The arguments arrive as the SignInEnterPasswordArgs bundle
 * written by the e-mail pages. Most error callbacks write into the single sign_up_error line, so a
 * later message replaces an earlier one. The flow ends with the activity finishing, either with a
 * result code or without one.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignUpEnterPasswordView
import com.server.auditor.ssh.client.presenters.account.SignUpEnterPasswordPresenter
import launcher.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.SignInEnterPasswordArgs
import standin.DeviceAttestation

/** The password step of signing up: a strong password that is not known to be breached. */
class SignUpEnterPasswordScreen : MvpAppCompatFragment(), SignUpEnterPasswordView {

    /**
     * Reads the same bundle the e-mail pages wrote; the third presenter argument is always true
     * here.
     */
    private val presenter by moxyPresenter {
        val args = SignInEnterPasswordArgs.fromBundle(requireArguments())
        SignUpEnterPasswordPresenter(args.actionCode, args.authenticationModel, true, args.isLinking)
    }

    /**
     * Looks up the view on every call through requireView, so it throws once the view is
     * destroyed; the calls that may run later use view?. instead.
     */
    private fun text(id: Int) = requireView().findViewById<TextView>(id)

    private fun ui(block: () -> Unit) {
        launch { block() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sign_up_enter_password, container, false)

    override fun initView() = ui {
        // The Editable is passed as is, possibly null, rather than being turned into a String.
        requireView().findViewById<EditText>(R.id.sign_up_password).doAfterTextChanged { presenter.onPasswordTextChanged(it) }
        // Continue does not read the field; the presenter works with what onPasswordTextChanged
        // gave it.
        text(R.id.sign_up_continue).setOnClickListener { presenter.verifyRemotePassword() }
        text(R.id.sign_up_check_breach).setOnClickListener { presenter.requestBreachCheck() }
        // The callback is tied to viewLifecycleOwner, so it is removed with the view and does not
        // pile up when the view is recreated. While it is registered, it replaces the default back
        // handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { presenter.onBackPressed() }
    }

    override fun refreshView() = ui { text(R.id.sign_up_error).text = null }

    /**
     * Uses view?. so a call after the view is gone does nothing instead of throwing.
     */
    override fun clearPasswordInput() = ui { view?.findViewById<EditText>(R.id.sign_up_password)?.text?.clear() }

    override fun navigateBack(actionCode: Int, isLinkedAccount: Boolean, isSignUp: Boolean) = ui { findNavController().navigateUp() }

    override fun closeScreen() = ui { requireActivity().finish() }

    /**
     * Continue is disabled while the request runs, and in this file only setContinueEnabled turns
     * it back on.
     */
    override fun showProgress() = ui {
        text(R.id.sign_up_progress).isVisible = true
        text(R.id.sign_up_continue).isEnabled = false
    }

    override fun hideProgress() = ui {
        view?.findViewById<View>(R.id.sign_up_progress)?.isVisible = false
    }

    // The device's attestation answers the nonce; the stand-in stands for the attestation service.
    override fun requestPlayIntegrityToken(nonce: String) = presenter.submitPlayIntegrityResponse(DeviceAttestation.requestToken(nonce))

    override fun showUnexpectedError() = message(R.string.login_registration_unexpected_error)

    override fun setPasswordError(message: String?) = ui { text(R.id.sign_up_error).text = message }

    override fun showStatusErrorMessage() = message(R.string.login_registration_unexpected_error)

    override fun setBreachCheckProgressVisible(visible: Boolean) = ui { text(R.id.sign_up_breach_progress).isVisible = visible }

    override fun setStrengthAttempts(attempts: Int) = ui {
        // The attempts count picks a label from the string array, clamped to 0..4; for example, 7
        // shows entry 4 and -1 shows entry 0. The array therefore needs at least five entries.
        text(R.id.sign_up_strength).text = resources.getStringArray(R.array.sign_up_strength)[attempts.coerceIn(0, 4)]
    }

    override fun setContinueEnabled(enabled: Boolean) = ui { text(R.id.sign_up_continue).isEnabled = enabled }

    override fun showEmailWarning(warning: String) = ui { text(R.id.sign_up_email_warning).text = warning }

    override fun showPasswordWarning(warning: String) = ui { text(R.id.sign_up_password_warning).text = warning }

    override fun setPasswordWarningVisible(visible: Boolean) = ui { text(R.id.sign_up_password_warning).isVisible = visible }

    override fun setCheckBreachVisible(visible: Boolean) = ui { text(R.id.sign_up_check_breach).isVisible = visible }

    override fun setEmailWarningVisible(visible: Boolean) = ui { text(R.id.sign_up_email_warning).isVisible = visible }

    override fun showPasswordNotBreached() = ui { text(R.id.sign_up_breach_result).setText(R.string.sign_up_not_breached) }

    override fun showPasswordBreached() = ui { text(R.id.sign_up_breach_result).setText(R.string.sign_up_breached) }

    override fun showBreachCheckFailed() = ui { text(R.id.sign_up_breach_result).setText(R.string.sign_up_breach_check_failed) }

    // The account is made and signed in: the flow ends with the result.
    override fun setActivityResult(resultCode: Int) = ui {
        // The result is set before finish so the caller receives it.
        requireActivity().setResult(resultCode)
        requireActivity().finish()
    }

    override fun navigateToWelcomeFlow() = closeScreen()

    override fun proceedToAction() = closeScreen()

    override fun showErrorCode(code: Int?) = ui {
        // Any non-null code shows the same throttling message whatever its value, and null clears
        // the line.
        text(R.id.sign_up_error).text = code?.let { getString(R.string.new_crypto_migration_security_token_throttled_later) }
    }

    /**
     * A message appears in the same line as password errors and replaces them.
     */
    override fun showMessage(message: String) = setPasswordError(message)

    override fun showRequestFailed() = message(R.string.login_registration_unexpected_error)

    override fun showNetworkError() = message(R.string.toast_internet_available)

    override fun showServerError() = message(R.string.login_registration_unexpected_error)

    /**
     * All generic failures share the page's single error line.
     */
    private fun message(id: Int) = ui { text(R.id.sign_up_error).setText(id) }
}
