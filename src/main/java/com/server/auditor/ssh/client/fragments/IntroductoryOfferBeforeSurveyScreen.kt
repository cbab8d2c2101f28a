/*
 * Shows an introductory-offer screen before the survey, as a Moxy view whose presenter is built
 * from the navigation flag saying whether the offer was granted. The fragment only forwards input:
 * the back button and the action button call the presenter. The presenter then drives the screen
 * through navigateBack, showContent and showSurvey, which pop the back stack, wire the button, or
 * go on to the survey screen. The view binding exists only between onCreateView and onDestroyView,
 * and the back callback only between onAttach and onDetach.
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.contracts.IntroductoryOfferBeforeSurveyView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferBeforeSurveyPresenter
import debugpanel.IntroductoryOfferBeforeSurveyBinding
import coroutines.LifecycleLaunch
import navigation.IntroductoryOfferBeforeSurveyArgs
import navigation.IntroductoryOfferBeforeSurveyScreenDirections
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class IntroductoryOfferBeforeSurveyScreen : MvpAppCompatFragment(), IntroductoryOfferBeforeSurveyView {

    private val navArgs: IntroductoryOfferBeforeSurveyArgs by navArgs()

    /**
     * The navigation flag is passed in when the presenter is built, so the presenter, not this
     * fragment, decides what the screen does with it.
     */
    private val presenter by moxyPresenter {
        IntroductoryOfferBeforeSurveyPresenter(introductoryOfferGranted = navArgs.introductoryOfferGranted)
    }

    private var binding: IntroductoryOfferBeforeSurveyBinding? = null
    /**
     * Throws IllegalStateException when read outside the view's lifetime, for instance from a
     * callback that arrives after onDestroyView has cleared binding.
     */
    private val requireBinding: IntroductoryOfferBeforeSurveyBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so while the fragment is attached a
        // back press goes to presenter.onBackPressed instead of the default back handling.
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

        binding = IntroductoryOfferBeforeSurveyBinding.inflate(inflater, container, false)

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
            // Attached only when the presenter calls showContent, so until then taps on the button
            // do nothing.
            actionButton.setOnClickListener {
                presenter.onButtonClick()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed; requireBinding throws
        // from here until the next onCreateView.
        binding = null
    }

    override fun onDetach() {
        // Unregisters the callback added in onAttach, so back presses after detach no longer reach
        // the presenter.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Pops this screen off the navigation back stack when the presenter asks for it, which is how
     * a back press handled by the presenter actually leaves the screen.
     */
    override fun navigateBack() = LifecycleLaunch.launch(
        fragment = this,
        action = {
            findNavController().popBackStack()
        }
    )

    override fun showContent() = LifecycleLaunch.launch(
        fragment = this,
        action = {
            setButtonClickListener()
        }
    )

    /**
     * Moves on to the survey screen through the generated navigation action for this screen.
     */
    override fun showSurvey() = LifecycleLaunch.launch(
        fragment = this,
        action = {
            findNavController().navigate(
                IntroductoryOfferBeforeSurveyScreenDirections.actionIntroductoryOfferBeforeSurveyScreenToIntroductoryOfferSurveyScreen()
            )
        }
    )

}
