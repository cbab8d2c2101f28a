/*
 * Collects the e-mail address for signing up. The raw text goes to the presenter on each edit, and
 * the presenter answers through the UiStateFlow methods. Depending on the answer, the page opens
 * the single sign-on, sign-in password or sign-up password page, always with a
 * SignInEnterPasswordArgs bundle, or finishes the activity. All view work goes through ui, that
 * is, through launch.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.UiStateFlow
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.SignUpEnterEmailPresenter
import launcher.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.SignInEnterPasswordArgs
import utils.KeyboardHelper

/** The e-mail step of signing up: a registered address goes on to sign-in, a new one to its password. */
class SignUpEnterEmailScreen : MvpAppCompatFragment(), UiStateFlow {

    /**
     * These keys differ from the sign-in e-mail page (isOnboarding and isExtra); absent keys read
     * as 0 or false.
     */
    private val presenter by moxyPresenter {
        val arguments = requireArguments()
        SignUpEnterEmailPresenter(
            arguments.getInt("actionCode"),
            arguments.getBoolean("isOnboarding"),
            arguments.getBoolean("isExtra"),
        )
    }

    private val email get() = requireView().findViewById<EditText>(R.id.email_input)
    private val error get() = requireView().findViewById<TextView>(R.id.email_error)

    /**
     * This is the same layout as SignInEnterEmailScreen, so ids such as email_continue and
     * email_progress come from sign_in_enter_email.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sign_in_enter_email, container, false)

    private fun ui(block: () -> Unit) {
        launch { block() }
    }

    override fun setupView() = ui {
        // Each edit, even one that empties the field, forwards the whole text; the continue button
        // then asks the presenter to check the address it holds.
        email.doAfterTextChanged { presenter.onRawEmailInput(it?.toString().orEmpty()) }
        requireView().findViewById<View>(R.id.email_continue).setOnClickListener { presenter.onCheckCurrentEmail() }
    }

    /**
     * A null item clears and hides the error line; showEmailSent relies on this to remove an
     * earlier error.
     */
    override fun showHelpItem(item: HelpItem?) = ui {
        error.text = item?.getText(requireContext())
        error.isVisible = item != null
    }

    override fun showLoading() = ui { requireView().findViewById<View>(R.id.email_progress).isVisible = true }

    override fun hideLoading() = ui { requireView().findViewById<View>(R.id.email_progress).isVisible = false }

    override fun hideKeyboard() = ui { KeyboardHelper.hideKeyboard(email) }

    /**
     * The title belongs to the host activity, so it stays after this page is left until something
     * else sets it.
     */
    override fun showInitialState() = ui { requireActivity().setTitle(R.string.sign_up_email_title) }

    override fun showEmailConfirmation(flowType: Int, authentication: EmailAuthentication, fromSettings: Boolean, isFromPurchase: Boolean) =
        open(R.id.action_signUpEnterEmailScreen_to_enterpriseSingleSignOnScreen, flowType, authentication, fromSettings, isFromPurchase)

    /**
     * This ends the whole activity, not just this page.
     */
    override fun close() = ui { requireActivity().finish() }

    override fun setSubmitEnabled(enabled: Boolean) = ui { requireView().findViewById<View>(R.id.email_continue).isEnabled = enabled }

    override fun showEmailSent() = showHelpItem(null)

    override fun showConfirmed(flowType: Int, isFromPurchase: Boolean, fromSettings: Boolean) = hideLoading()

    override fun showSignIn(flowType: Int, authentication: EmailAuthentication, fromSettings: Boolean, isFromPurchase: Boolean) =
        open(R.id.action_signUpEnterEmailScreen_to_signInEnterPasswordScreen, flowType, authentication, fromSettings, isFromPurchase)

    override fun showSignUp(flowType: Int, authentication: EmailAuthentication, fromSettings: Boolean, isFromPurchase: Boolean) =
        open(R.id.action_signUpEnterEmailScreen_to_signUpEnterPasswordScreen, flowType, authentication, fromSettings, isFromPurchase)

    /**
     * The arguments are positional: flowType, authentication, fromSettings and isFromPurchase fill
     * the same slots of SignInEnterPasswordArgs that the sign-in page fills with mode,
     * authentication, isLinking and isNewUser.
     */
    private fun open(action: Int, flowType: Int, authentication: EmailAuthentication, fromSettings: Boolean, isFromPurchase: Boolean) = ui {
        findNavController().navigate(action, SignInEnterPasswordArgs(flowType, authentication, fromSettings, isFromPurchase).toBundle())
    }

    // One e-mail step serves every flow type.
    override fun setFlowType(flowType: Int) {
    }

    override fun showError() = showHelpItem(HelpItem.Resource(R.string.sign_in_email_refused_error))
}
