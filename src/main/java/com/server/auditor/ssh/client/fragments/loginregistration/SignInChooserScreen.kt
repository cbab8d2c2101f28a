package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignInChooserView
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.presenters.account.SignInChooserPresenter
import launcher.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.SignInEnterPasswordArgs

/** The sign-in chooser of the login flow: sign in with an e-mail, or through a single sign-on. */
class SignInChooserScreen : MvpAppCompatFragment(), SignInChooserView {

    private val presenter by moxyPresenter {
        val arguments = requireArguments()
        SignInChooserPresenter(
            arguments.getInt("actionCode"),
            arguments.getBoolean("isOnboarding"),
            arguments.getBoolean("isExtra"),
        )
    }

    private val title get() = requireView().findViewById<TextView>(R.id.sign_in_chooser_title)
    private val message get() = requireView().findViewById<TextView>(R.id.sign_in_chooser_message)
    private val progress get() = requireView().findViewById<ProgressBar>(R.id.sign_in_chooser_progress)
    private val options get() = requireView().findViewById<View>(R.id.sign_in_with_email)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sign_in_chooser, container, false)

    private fun ui(block: () -> Unit) {
        launch { block() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        options.setOnClickListener { presenter.showSecondStep() }
    }

    override fun showLoading() = ui { progress.isVisible = true }

    override fun hideLoading() = ui { progress.isVisible = false }

    override fun showSuccess(mode: Int, authentication: FirebaseSingleSignOnAuthentication, isSynced: Boolean, isLocal: Boolean) =
        openPassword(mode, authentication, isSynced, isLocal)

    override fun showConfirmation(mode: Int, authentication: FirebaseSingleSignOnAuthentication, isSynced: Boolean, isLocal: Boolean) =
        openPassword(mode, authentication, isSynced, isLocal)

    private fun openPassword(mode: Int, authentication: FirebaseSingleSignOnAuthentication, isSynced: Boolean, isLocal: Boolean) {
        launch {
            findNavController().navigate(R.id.action_signInChooserScreen_to_signInEnterPasswordScreen,
                SignInEnterPasswordArgs(mode, authentication, isSynced, isLocal).toBundle())
        }
    }

    override fun showErrorMessage(message: String) = showMessage(message)

    override fun showAlert(message: String) = showMessage(message)

    override fun showInfo(message: String) = showMessage(message)

    private fun showMessage(text: String) {
        launch {
            message.text = text
            message.isVisible = true
        }
    }

    override fun showCancelled() = ui { message.isVisible = false }

    override fun showOptions() = ui { options.isVisible = true }

    override fun showSignInStarted() = ui { message.isVisible = false }

    override fun dismiss() = ui { requireActivity().finish() }

    override fun openSecondStep() {
        launch {
            val arguments = requireArguments()
            findNavController().navigate(R.id.action_signInChooserScreen_to_signInEnterEmailScreen, bundleOf(
                "actionCode" to arguments.getInt("actionCode"),
                "isNewUser" to arguments.getBoolean("isOnboarding"),
                "isLinking" to arguments.getBoolean("isExtra"),
            ))
        }
    }

    override fun restoreState(mode: Int, isLocal: Boolean, isSynced: Boolean) = showOptions()

    override fun updateOptions(mode: Int, isLocal: Boolean, isSynced: Boolean) = showOptions()

    override fun showRetryButton() = showOptions()

    // No identity provider answers here, so an outside sign-on ends as cancelled.
    override fun handleResult(intent: Intent?) = presenter.onCancel()

    override fun showChooserView(mode: Int, isLocal: Boolean, isSynced: Boolean) = showOptions()

    override fun hideChooserOptions() = ui { options.isVisible = false }

    override fun showHeader() = ui { title.setText(R.string.sign_in_chooser_title) }

    override fun showMode(mode: Int) = ui { title.isVisible = true }
}
