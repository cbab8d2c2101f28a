/*
 * Fragment for a survey of needed tools, where each checkbox toggle goes to the presenter, and the
 * presenter drives the checkbox state back through the set...Checked methods. The view binding
 * exists only between onCreateView and onDestroyView. The back-press callback is registered in
 * onAttach and removed in onDetach. A back press asks the presenter to reset the survey, and
 * onSurveyReset pops this screen. updateNeededTools hands the chosen tools to the flow's shared
 * back stack entry.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.NeededToolsSurveyView
import com.server.auditor.ssh.client.presenters.NeededToolsSurveyPresenter
import coroutines.LifecycleLaunch
import debugpanel.FragmentNeededToolsSurveyBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import utils.resolveAttrColor

class NeededToolsSurveyScreen : MvpAppCompatFragment(), NeededToolsSurveyView {

    /**
     * Set to null in onDestroyView so the fragment does not hold views after they are destroyed.
     */
    private var _binding: FragmentNeededToolsSurveyBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding: FragmentNeededToolsSurveyBinding
        get() = _binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { NeededToolsSurveyPresenter() }
    /**
     * Lazy so that requireContext runs on first use, when the fragment is attached.
     */
    private val tintColor by lazy { createCheckedTint() }

    /**
     * Assigned in onAttach; onDetach needs it to be initialized before it can remove the callback.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * A checked box clears the tint to null so its drawable keeps its own colors, and an unchecked
     * box is tinted with the theme text color. For example, setFido2KeysChecked(false) leaves the
     * box unchecked and tinted.
     */
    override fun setFido2KeysChecked(checked: Boolean) =
        LifecycleLaunch.launch(this) {
            binding.fido2KeysCheckbox.isChecked = checked
            binding.fido2KeysCheckbox.compoundDrawableTintList = if (checked) null else tintColor
        }

    override fun setHttpSocksProxyChecked(checked: Boolean) =
        LifecycleLaunch.launch(this) {
            binding.httpSocksProxyCheckbox.isChecked = checked
            binding.httpSocksProxyCheckbox.compoundDrawableTintList = if (checked) null else tintColor
        }

    override fun setSerialCableChecked(checked: Boolean) =
        LifecycleLaunch.launch(this) {
            binding.serialCableCheckbox.isChecked = checked
            binding.serialCableCheckbox.compoundDrawableTintList = if (checked) null else tintColor
        }

    override fun setJumpHostsChecked(checked: Boolean) =
        LifecycleLaunch.launch(this) {
            binding.jumpHostsCheckbox.isChecked = checked
            binding.jumpHostsCheckbox.compoundDrawableTintList = if (checked) null else tintColor
        }

    override fun setAgentForwardingChecked(checked: Boolean) =
        LifecycleLaunch.launch(this) {
            binding.agentForwardingCheckbox.isChecked = checked
            binding.agentForwardingCheckbox.compoundDrawableTintList = if (checked) null else tintColor
        }

    override fun setSshCertificatesChecked(checked: Boolean) =
        LifecycleLaunch.launch(this) {
            binding.sshCertificatesCheckbox.isChecked = checked
            binding.sshCertificatesCheckbox.compoundDrawableTintList = if (checked) null else tintColor
        }

    /**
     * The result is stored on the back stack entry of introductory_offer_survey_flow rather than
     * on this destination, so other screens in that flow can read it by the string key.
     * getBackStackEntry throws if that flow is not on the back stack.
     */
    override fun updateNeededTools(checkedItems: IntroductoryOfferSurvey.NeededTools) = LifecycleLaunch.launch(this) {
        findNavController().getBackStackEntry(R.id.introductory_offer_survey_flow).savedStateHandle
            .set(
                "NEEDED_TOOLS_SURVEY_SCREEN_RESULT_KEY",
                checkedItems)
    }

    override fun initView() = LifecycleLaunch.launch(this) {
        bindListeners()
    }

    override fun onSurveyReset() = LifecycleLaunch.launch(this) {
        findNavController().popBackStack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Passing this as lifecycle owner ties the callback to the fragment's lifecycle. While
        // enabled, it replaces the default back navigation with a survey reset.
        requireActivity().onBackPressedDispatcher
            .addCallback(this) {
                presenter.resetSurvey()
            }
            .also {
                onBackPressedCallback = it
                it.isEnabled = true
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass result is not used; the inflated binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentNeededToolsSurveyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        // Removed before super.onDetach so the dispatcher no longer holds this callback after the
        // fragment leaves its activity.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Each listener forwards the new state to the presenter. When the set...Checked methods change
     * a box's state, these listeners also fire, because CompoundButton notifies listeners only on
     * an actual change.
     */
    private fun bindListeners() = binding.run {
        completeSurveyButton.setOnClickListener { presenter.completeSurvey() }
        skipSurveyButton.setOnClickListener { presenter.skipSurvey() }
        jumpHostsCheckbox.setOnCheckedChangeListener { _, checked -> presenter.setJumpHostsEnabled(checked) }
        agentForwardingCheckbox.setOnCheckedChangeListener { _, checked -> presenter.setAgentForwardingEnabled(checked) }
        httpSocksProxyCheckbox.setOnCheckedChangeListener { _, checked -> presenter.setHttpSocksProxyEnabled(checked) }
        serialCableCheckbox.setOnCheckedChangeListener { _, checked -> presenter.setSerialCableEnabled(checked) }
        sshCertificatesCheckbox.setOnCheckedChangeListener { _, checked -> presenter.setSshCertificatesEnabled(checked) }
        fido2KeysCheckbox.setOnCheckedChangeListener { _, checked -> presenter.setFido2KeysEnabled(checked) }
    }

    private fun createCheckedTint() =
        requireContext().run {
            // Resolves android.R.attr.textColor against the current context theme into a
            // single-color tint.
            ColorStateList.valueOf(resolveAttrColor(android.R.attr.textColor))
        }

    companion object
}
