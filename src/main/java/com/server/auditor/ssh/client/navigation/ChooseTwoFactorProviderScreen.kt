/*
 * Lists the second-factor providers that the presenter hands over as tappable rows, and routes a
 * tap back to the presenter, which then tells the screen where to go. The action argument is read
 * once, when moxyPresenter first builds the presenter, and is passed on into the next screen's
 * arguments. After initView sets the title, it asks the presenter for the providers, so
 * showProviders comes back into this fragment. navigateNext ends the whole hosting activity.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ChooseTwoFactorProviderView
import com.server.auditor.ssh.client.models.TwoFactorProvider
import com.server.auditor.ssh.client.presenters.totp.ChooseTwoFactorProviderPresenter
import launcher.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The choice of a second-factor provider; each leads on to its own setup. */
class ChooseTwoFactorProviderScreen : MvpAppCompatFragment(), ChooseTwoFactorProviderView {

    /**
     * An absent "action" argument becomes an empty string rather than null.
     */
    private val presenter by moxyPresenter { ChooseTwoFactorProviderPresenter(requireArguments().getString("action").orEmpty()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.choose_two_factor_provider, container, false)

    override fun initView() {
        launch {
            requireActivity().setTitle(R.string.two_factor_title)
            presenter.showProviders()
        }
    }

    override fun showProviders(providers: List<TwoFactorProvider>) {
        launch {
            val list = requireView().findViewById<LinearLayout>(R.id.two_factor_providers)
            // Cleared first, so a second showProviders call replaces the rows rather than adding
            // duplicates.
            list.removeAllViews()
            providers.forEach { provider ->
                val row = layoutInflater.inflate(R.layout.two_factor_provider_item, list, false)
                row.findViewById<ImageView>(R.id.two_factor_provider_icon).setImageResource(provider.iconId)
                row.findViewById<TextView>(R.id.two_factor_provider_title).setText(provider.titleId)
                row.findViewById<TextView>(R.id.two_factor_provider_description).setText(provider.descriptionId)
                row.setOnClickListener { presenter.onProviderSelected(provider.id) }
                list.addView(row)
            }
        }
    }

    // Authy texts its codes to a phone; an authenticator app has a setup of its own.
    override fun navigateToProviderSetup(action: String, providerId: Long) {
        launch {
            // Only provider id 1 goes to the phone-number step; any other id, for example 2, goes
            // to the authenticator app setup.
            val destination = if (providerId == 1L) R.id.action_chooseTwoFactorProviderScreen_to_enterPhoneNumberScreen
            else R.id.action_chooseTwoFactorProviderScreen_to_authenticatorAppSetupScreen
            findNavController().navigate(destination, bundleOf("action" to action, "token" to action))
        }
    }

    override fun navigateNext() {
        launch { requireActivity().finish() }
    }
}
