/*
 * Collects the e-mail address for signing in or linking. Typed text goes to the presenter, which
 * answers through the view methods below: it enables the button, shows errors or loading, and
 * finally picks one of three destinations. Every view change is wrapped in ui, so it runs through
 * launch rather than directly in the caller. The three open methods all pass the same
 * SignInEnterPasswordArgs bundle and differ only in the navigation action.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignInEnterEmailView
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.SignInEnterEmailPresenter
import launcher.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.SignInEnterPasswordArgs
import utils.KeyboardHelper

/** The e-mail step of signing in: is the address registered, and does it sign in through SSO. */
class SignInEnterEmailScreen : MvpAppCompatFragment(), SignInEnterEmailView {

    /**
     * The presenter is built once from the fragment arguments. A missing key reads as 0 or false,
     * and missing arguments altogether make requireArguments throw.
     */
    private val presenter by moxyPresenter {
        val arguments = requireArguments()
        SignInEnterEmailPresenter(
            arguments.getInt("actionCode"),
            arguments.getBoolean("isNewUser"),
            arguments.getBoolean("isLinking"),
        )
    }

    /**
     * These are getters, not cached fields: each access calls requireView, which throws once the
     * view is gone, so they are valid only while the fragment has a view.
     */
    private val email get() = requireView().findViewById<EditText>(R.id.email_input)
    private val error get() = requireView().findViewById<TextView>(R.id.email_error)
    private val progress get() = requireView().findViewById<ProgressBar>(R.id.email_progress)
    private val next get() = requireView().findViewById<Button>(R.id.email_continue)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sign_in_enter_email, container, false)

    private fun ui(block: () -> Unit) {
        launch { block() }
    }

    override fun initView() = ui {
        // Every edit, including clearing the field, sends the whole text; a null Editable becomes
        // an empty string.
        email.doAfterTextChanged { presenter.onEmailInput(it?.toString().orEmpty()) }
        // The listener returns true only when Done was pressed and the button is enabled, and then
        // it clicks the button, so the keyboard cannot get past the enabled state the presenter
        // set. Otherwise it returns false, which leaves the default action to run.
        email.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE && next.isEnabled).also { if (it) next.performClick() }
        }
        // The button sends no text itself; the presenter submits the address it already stored
        // from onEmailInput.
        next.setOnClickListener { presenter.submitStoredEmail() }
    }

    override fun showEmailInput() = ui { KeyboardHelper.showKeyboard(email) }

    override fun setSendEnabled(enabled: Boolean) = ui { next.isEnabled = enabled }

    // Signing in and linking an account ask for the e-mail in the same words.
    override fun setMode(mode: Int) {
    }

    override fun hideProgress() = hideLoading()

    /**
     * A null item both clears the text and hides the error line; hideError relies on this.
     */
    override fun showError(error: HelpItem?) = ui {
        this.error.text = error?.getText(requireContext())
        this.error.isVisible = error != null
    }

    override fun showLoading() = ui {
        progress.isVisible = true
        next.isEnabled = false
    }

    /**
     * After loading, the button comes back only for a non-blank field; for example, text of two
     * spaces leaves it disabled.
     */
    override fun hideLoading() = ui {
        progress.isVisible = false
        next.isEnabled = email.text.isNotBlank()
    }

    override fun hideError() = showError(null)

    override fun showResendScreen() = showEmailInput()

    override fun openEmailAuthentication(mode: Int, authentication: EmailAuthentication, isLinking: Boolean, isNewUser: Boolean) =
        open(R.id.action_signInEnterEmailScreen_to_enterpriseSingleSignOnScreen, mode, authentication, isLinking, isNewUser)

    override fun openSignIn(mode: Int, authentication: EmailAuthentication, isLinking: Boolean, isNewUser: Boolean) =
        open(R.id.action_signInEnterEmailScreen_to_signInEnterPasswordScreen, mode, authentication, isLinking, isNewUser)

    override fun openSignUp(mode: Int, authentication: EmailAuthentication, isLinking: Boolean, isNewUser: Boolean) =
        open(R.id.action_signInEnterEmailScreen_to_signUpEnterPasswordScreen, mode, authentication, isLinking, isNewUser)

    /**
     * The keyboard is hidden before navigating, while the email field still belongs to this view.
     */
    private fun open(action: Int, mode: Int, authentication: EmailAuthentication, isLinking: Boolean, isNewUser: Boolean) = ui {
        KeyboardHelper.hideKeyboard(email)
        findNavController().navigate(action, SignInEnterPasswordArgs(mode, authentication, isLinking, isNewUser).toBundle())
    }

    override fun showAuthError() = showError(HelpItem.Resource(R.string.sign_in_email_refused_error))
}
