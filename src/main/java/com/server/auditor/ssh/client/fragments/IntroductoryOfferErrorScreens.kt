/*
 * Two error pages of the introductory offer flow share one base fragment that shows a message
 * resource and sends Retry and Close clicks to the subclass's presenter. The presenter answers
 * through the view contract with retryLastRequest or closeFlow. Retry writes the page's key into
 * the saved state of the back-stack entry below and pops back to it, so a screen observing that
 * key can repeat its request. Close sets a result on the hosting activity and finishes it, leaving
 * the whole flow.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferNetworkErrorView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferNetworkErrorPresenter
import com.server.auditor.ssh.client.presenters.IntroductoryOfferServiceUnavailablePresenter
import coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * An error page of the offer flow: Retry hands the page below a retry result under [retryKey] and
 * goes back to it; Close ends the flow.
 */
abstract class IntroductoryOfferErrorScreen(private val message: Int, private val retryKey: String) :
    MvpAppCompatFragment(R.layout.introductory_offer_error_screen), IntroductoryOfferNetworkErrorView {

    protected abstract fun onRetryClicked()

    protected abstract fun onCloseClicked()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setText with an Int takes a string resource id, so the message passed by each subclass
        // must be an R.string value.
        view.findViewById<TextView>(R.id.message_text_view).setText(message)
    }

    override fun initView() = launch {
        requireView().findViewById<View>(R.id.retry_button).setOnClickListener { onRetryClicked() }
        requireView().findViewById<View>(R.id.close_button).setOnClickListener { onCloseClicked() }
    }

    override fun retryLastRequest() = launch {
        // The key is written before popping, while the previous entry is still the one below this
        // page. The value is null, so only the key's arrival carries meaning to an observer. With
        // no previous entry the safe calls skip the write, and the pop still runs.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(retryKey, null)
        findNavController().popBackStack()
    }

    override fun closeFlow() = launch {
        requireActivity().apply {
            // The result code is set before finish so that it is the result the caller of the
            // activity receives.
            setResult(103)
            finish()
        }
    }
}

class IntroductoryOfferNetworkErrorScreen :
    IntroductoryOfferErrorScreen(R.string.introductory_offer_network_error, "INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY") {
    private val presenter by moxyPresenter { IntroductoryOfferNetworkErrorPresenter() }
    override fun onRetryClicked() = presenter.onRetryClicked()
    override fun onCloseClicked() = presenter.onCloseClicked()
}

class IntroductoryOfferServiceUnavailableScreen :
    IntroductoryOfferErrorScreen(R.string.introductory_offer_service_unavailable, "INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY") {
    private val presenter by moxyPresenter { IntroductoryOfferServiceUnavailablePresenter() }
    override fun onRetryClicked() = presenter.onRetryClicked()
    override fun onCloseClicked() = presenter.onCloseClicked()
}
