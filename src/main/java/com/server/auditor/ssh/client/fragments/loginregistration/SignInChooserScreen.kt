/*
 * The presenter is built from the screen's arguments and drives the screen through the view
 * contract. The buttons either start the e-mail path or launch IdentityProviderActivity for Google
 * or Apple, whose results return as a token and an e-mail handed to the presenter. View updates go
 * through launch, either through ui or directly, and find their views through requireView on each
 * access. The current destination id decides whether the screen acts as the sign-in or the sign-up
 * chooser, which sets both the title and the next step.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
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
import standin.IdentityProvider
import standin.IdentityProviderActivity

/**
 * The sign-in chooser of the login flow: sign in with an e-mail, or through a single sign-on. As
 * the flow's sign-up chooser it goes on to the sign-up e-mail step.
 */
class SignInChooserScreen : MvpAppCompatFragment(), SignInChooserView {

    /**
     * requireArguments throws when the fragment has no arguments, so this screen must be opened
     * with actionCode, isOnboarding and isExtra.
     */
    private val presenter by moxyPresenter {
        val arguments = requireArguments()
        SignInChooserPresenter(
            arguments.getInt("actionCode"),
            arguments.getBoolean("isOnboarding"),
            arguments.getBoolean("isExtra"),
        )
    }

    /**
     * These getters look the view up on every access and throw when no view exists.
     */
    private val title get() = requireView().findViewById<TextView>(R.id.sign_in_chooser_title)
    private val message get() = requireView().findViewById<TextView>(R.id.sign_in_chooser_message)
    private val progress get() = requireView().findViewById<ProgressBar>(R.id.sign_in_chooser_progress)
    private val options get() = requireView().findViewById<View>(R.id.sign_in_with_email)
    private val singleSignOn get() = requireView().findViewById<View>(R.id.sign_in_single_sign_on)

    /** The Google and Apple sign-in screens (see standin.IdentityProvider); a cancelled one hands back no data. */
    private val googleSignIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Unlike the Apple result, this one is passed on even when data is null, which leaves a
        // cancel to the presenter.
        presenter.handleActivityResult(it.data)
    }
    private val appleSignIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A cancelled Apple sign-in is dropped with no presenter call. A result that does carry
        // data must hold both extras, or the !! throws.
        val data = it.data ?: return@registerForActivityResult
        presenter.signInWithApple(data.getStringExtra(IdentityProvider.EXTRA_ID_TOKEN)!!, data.getStringExtra(IdentityProvider.EXTRA_EMAIL)!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sign_in_chooser, container, false)

    /**
     * Runs a view update through launch, so each short update below takes the same path.
     */
    private fun ui(block: () -> Unit) {
        launch { block() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        options.setOnClickListener { presenter.showSecondStep() }
        // Both providers start the same activity. The launcher used decides which result callback
        // receives its answer.
        view.findViewById<View>(R.id.sign_in_with_google).setOnClickListener { googleSignIn.launch(Intent(requireContext(), IdentityProviderActivity::class.java)) }
        view.findViewById<View>(R.id.sign_in_with_apple).setOnClickListener { appleSignIn.launch(Intent(requireContext(), IdentityProviderActivity::class.java)) }
        // Called on each view creation, so a recreated view asks the presenter again.
        presenter.showChooser()
    }

    override fun showLoading() = ui { progress.isVisible = true }

    override fun hideLoading() = ui { progress.isVisible = false }

    override fun showSuccess(mode: Int, authentication: FirebaseSingleSignOnAuthentication, isSynced: Boolean, isLocal: Boolean) =
        openPassword(R.id.signInEnterPasswordScreen, mode, authentication, isSynced, isLocal)

    /** A new account: the sign-up password step makes it. */
    override fun showConfirmation(mode: Int, authentication: FirebaseSingleSignOnAuthentication, isSynced: Boolean, isLocal: Boolean) =
        openPassword(R.id.signUpEnterPasswordScreen, mode, authentication, isSynced, isLocal)

    private fun openPassword(step: Int, mode: Int, authentication: FirebaseSingleSignOnAuthentication, isSynced: Boolean, isLocal: Boolean) {
        launch {
            // Both password steps receive the same SignInEnterPasswordArgs bundle, built from the
            // single sign-on result.
            findNavController().navigate(step,
                SignInEnterPasswordArgs(mode, authentication, isSynced, isLocal).toBundle())
        }
    }

    override fun showErrorMessage(message: String) = showMessage(message)

    override fun showAlert(message: String) = showMessage(message)

    override fun showInfo(message: String) = showMessage(message)

    private fun showMessage(text: String) {
        launch {
            // Text and visibility are set together, so a message hidden by showCancelled or
            // showSignInStarted appears again with the next one.
            message.text = text
            message.isVisible = true
        }
    }

    override fun showCancelled() = ui { message.isVisible = false }

    override fun showOptions() = ui { options.isVisible = true }

    override fun showSignInStarted() = ui { message.isVisible = false }

    override fun dismiss() = ui { requireActivity().finish() }

    /**
     * Read at the time of the call: the same class also serves the sign-up chooser destination,
     * and only this id tells the two apart.
     */
    private val isSignUp get() = findNavController().currentDestination?.id == R.id.signUpChooserScreen

    override fun openSecondStep() {
        launch {
            val arguments = requireArguments()
            // Sign-up passes its arguments on unchanged. Sign-in renames them: for example,
            // isOnboarding true arrives as isNewUser true, and isExtra arrives as isLinking.
            if (isSignUp) return@launch findNavController().navigate(R.id.action_signUpChooserScreen_to_signUpEnterEmailScreen, arguments)
            findNavController().navigate(R.id.action_signInChooserScreen_to_signInEnterEmailScreen, bundleOf(
                "actionCode" to arguments.getInt("actionCode"),
                "isNewUser" to arguments.getBoolean("isOnboarding"),
                "isLinking" to arguments.getBoolean("isExtra"),
            ))
        }
    }

    override fun restoreState(mode: Int, isLocal: Boolean, isSynced: Boolean) = showOptions()

    override fun updateOptions(mode: Int, isLocal: Boolean, isSynced: Boolean) = showChooserView(mode, isLocal, isSynced)

    override fun showRetryButton() = showOptions()

    /** The Google sign-in screen's answer: its ID token and e-mail, or none when cancelled. */
    override fun handleResult(intent: Intent?) {
        // A null intent or a missing token counts as a cancel. A token without the e-mail extra
        // throws at !!.
        val token = intent?.getStringExtra(IdentityProvider.EXTRA_ID_TOKEN) ?: return presenter.onCancel()
        presenter.onGoogleSignIn(token, intent.getStringExtra(IdentityProvider.EXTRA_EMAIL)!!)
    }

    override fun showChooserView(mode: Int, isLocal: Boolean, isSynced: Boolean) = ui {
        // Shows both the e-mail option and the single sign-on group; hideChooserOptions hides only
        // the single sign-on group.
        options.isVisible = true
        singleSignOn.isVisible = true
    }

    override fun hideChooserOptions() = ui { singleSignOn.isVisible = false }

    /**
     * The title follows isSignUp as it stands when the update actually runs.
     */
    override fun showHeader() = ui { title.setText(if (isSignUp) R.string.sign_up_email_title else R.string.sign_in_chooser_title) }

    override fun showMode(mode: Int) = ui { title.isVisible = true }
}
