/*
 * Collects a phone number for the second-factor setup and shows the presenter's progress,
 * code-sent and error states. The presenter is built from the "token" argument, and the send
 * button submits the typed text to it. Every view callback goes through ui, so all view work takes
 * the same launch path. Both skipping and closing end the whole hosting activity.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.EnterPhoneNumberTwoFactorAuthView
import com.server.auditor.ssh.client.presenters.EnterPhoneNumberTwoFactorAuthPresenter
import launcher.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The phone-number step of the second-factor setup: the number a code is texted to. */
class EnterPhoneNumberTwoFactorAuthScreen : MvpAppCompatFragment(), EnterPhoneNumberTwoFactorAuthView {

    private val presenter by moxyPresenter { EnterPhoneNumberTwoFactorAuthPresenter(requireArguments().getString("token").orEmpty()) }

    /**
     * A getter, so the view is looked up on each use and never held after the fragment's view is
     * gone.
     */
    private val message get() = requireView().findViewById<TextView>(R.id.phone_message)

    private fun ui(block: () -> Unit) {
        launch { block() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.enter_phone_number, container, false)

    override fun initView() = ui {
        requireView().findViewById<View>(R.id.phone_send).setOnClickListener {
            presenter.submitPhoneNumber(requireView().findViewById<EditText>(R.id.phone_number).text.toString())
        }
    }

    override fun showProgress() = ui { requireView().findViewById<View>(R.id.phone_progress).isVisible = true }

    override fun hideProgress() = ui { requireView().findViewById<View>(R.id.phone_progress).isVisible = false }

    override fun showCodeSent() = ui { message.setText(R.string.two_factor_code_sent) }

    /**
     * this.message names the view getter, because the parameter called message shadows it.
     */
    override fun showErrorMessage(message: String) = ui { this.message.text = message }

    /**
     * Resending reuses the normal progress indicator.
     */
    override fun showResendingProgress() = showProgress()

    override fun skipToNextStep() = closeScreen()

    override fun closeScreen() = ui { requireActivity().finish() }
}
