/*
 * Shows the congratulations screen after an introductory offer is granted, as a Moxy view whose
 * presenter is built from the navigation argument naming the granted offer. Back presses and the
 * action button are forwarded to the presenter. The presenter then fills the screen through
 * showOfferType and showRemainingDays, starts the animation and wires the button in onScreenShown.
 * It ends the flow with finishWithResult, which closes the whole host activity rather than popping
 * a fragment. The binding is valid only between onCreateView and onDestroyView, and the back
 * callback only between onAttach and onDetach.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferCongratulationsView
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.presenters.IntroductoryOfferCongratulationsPresenter
import debugpanel.IntroductoryOfferCongratulationsBinding
import coroutines.LifecycleLaunch
import navigation.IntroductoryOfferCongratulationsArgs
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.util.Calendar
import java.util.Locale

class IntroductoryOfferCongratulationsScreen : MvpAppCompatFragment(),
    IntroductoryOfferCongratulationsView {

    companion object {
        /**
         * Fixed to English so the month name in the charge date does not follow the device
         * language, while the surrounding sentence still comes from localized resources.
         */
        private val locale = Locale.ENGLISH
    }

    private val navArgs: IntroductoryOfferCongratulationsArgs by navArgs()

    private val presenter by moxyPresenter {
        // The granted offer from navigation is handed to the presenter when it is built; this
        // fragment only receives it back through showOfferType.
        IntroductoryOfferCongratulationsPresenter(introductoryOfferGranted = navArgs.introductoryOfferGranted)
    }

    private var binding: IntroductoryOfferCongratulationsBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView has
     * cleared binding.
     */
    private val requireBinding: IntroductoryOfferCongratulationsBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so while attached a back press goes to
        // presenter.onBackPressed instead of the default back handling.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = IntroductoryOfferCongratulationsBinding.inflate(inflater, container, false)

        setupInsetsListener()

        return requireBinding.root
    }

    // Keeps the content clear of the system bars at the top and the keyboard at the bottom.
    private fun setupInsetsListener() {
        with(requireBinding) {
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val padding = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                v.setPadding(
                    v.paddingLeft,
                    padding,
                    v.paddingRight,
                    imeHeight
                )
                insets
            }
        }
    }

    private fun setButtonClickListener() {
        with(requireBinding) {
            // Set only from onScreenShown, so the button stays inert until the presenter reports
            // the screen as shown.
            actionButton.setOnClickListener {
                presenter.onButtonClick()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Removes the callback added in onAttach so later back presses no longer reach the
        // presenter.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Picks the description by offer kind; because the when is used as a value it must cover every
     * kind, so adding a new kind will not compile until it gets a branch here.
     */
    override fun showOfferType(offerType: IntroductoryOfferGranted) = LifecycleLaunch.launch(
        fragment = this,
        action = {
            val description = when (offerType) {
                IntroductoryOfferGranted.Education -> {
                    getString(R.string.free_of_charge_with_the_github_student_developer_pack)
                }
                IntroductoryOfferGranted.FreeTrial -> {
                    getString(R.string.no_need_to_cancel_in_advance_switch_to_a_free_starter_plan_afterwards)
                }
                is IntroductoryOfferGranted.Purchased -> {
                    // Formats the first charge date as month name, day, comma, year, so a charge
                    // on the fifth of a month reads as the English month name, then 5, a comma and
                    // the year, passed as the one format argument of payment_charge_until_info.
                    with(offerType.firstPaymentChargeDate) {
                        val day = get(Calendar.DAY_OF_MONTH)
                        val month = getDisplayName(
                            Calendar.MONTH,
                            Calendar.LONG,
                            locale
                        )
                        val year = get(Calendar.YEAR)
                        getString(
                            R.string.payment_charge_until_info,
                            "$month $day, $year"
                        )
                    }
                }
            }
            requireBinding.descriptionTextView.text = description
        }
    )

    override fun onScreenShown() = LifecycleLaunch.launch(
        fragment = this,
        action = {
            setButtonClickListener()
        }
    )

    /**
     * A non-null count fills the n-days title, for example 7 gives the title with 7 in it; null
     * falls back to the title without any count.
     */
    override fun showRemainingDays(days: Int?) = LifecycleLaunch.launch(
        fragment = this,
        action = {
            requireBinding.titleTextView.text = days?.let {
                getString(R.string.you_ve_got_full_termius_access_for_n_days, days)
            } ?: getString(R.string.you_ve_got_full_termius_access)
        }
    )

    override fun startAnimation() = LifecycleLaunch.launch(
        fragment = this,
        action = {
            requireBinding.animationView.playAnimation()
        }
    )

    override fun finishWithResult(result: Int) = LifecycleLaunch.launch(
        fragment = this,
        action = {
            with(requireActivity()) {
                // The result code from the presenter is set before finish so the activity that
                // started this one receives it when the whole activity closes.
                setResult(result)
                finish()
            }
        }
    )

}
