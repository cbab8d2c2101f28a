/*
 * Shows a multiple-choice survey step about kinds of managed devices and forwards each checkbox
 * toggle, continue, skip and back press to a Moxy presenter. The presenter drives the screen back
 * through the SurveyView callbacks. It sets checkbox and continue-button states, stores the chosen
 * answers in the survey flow's back-stack entry, and asks to move forward or back. All view access
 * goes through bindingNull, so initView and the update callbacks only work between onCreateView
 * and onDestroyView. Each of those callbacks runs inside lifecycleLaunch.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.SurveyView
import com.server.auditor.ssh.client.presenters.ManageDevicesSurveyPresenter
import debugpanel.FragmentManageDevicesSurveyBinding
import directions.ManageDevicesSurveyDirections
import coroutines.launch as lifecycleLaunch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ManageDevicesSurveyScreen : MvpAppCompatFragment(), SurveyView {

    /**
     * Built by Moxy's delegate, which owns the presenter's lifetime; the fragment keeps no survey
     * state of its own and only relays events.
     */
    private val presenter: ManageDevicesSurveyPresenter by moxyPresenter {
        ManageDevicesSurveyPresenter()
    }

    /**
     * Cleared in onDestroyView so the fragment holds no view references while it outlives its
     * view.
     */
    private var binding: FragmentManageDevicesSurveyBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val bindingNull
        get() = binding ?: throw IllegalStateException()

    /**
     * Set in onAttach and removed in onDetach; touching it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Listener wiring waits for this callback rather than onCreateView, so it relies on the
     * binding already existing when it runs.
     */
    override fun initView() {
        lifecycleLaunch {
            initListeners()
        }
    }

    private fun initListeners() {
        // Method references fit the click and checked-change listener signatures; the view
        // arguments they receive are ignored.
        bindingNull.continueButton.setOnClickListener(::onSubmitClicked)
        bindingNull.skipButton.setOnClickListener(::onSkipClicked)
        // Each of the six checkboxes maps to exactly one presenter flag. Setting isChecked in an
        // update callback re-fires these listeners whenever the state actually changes, so the
        // presenter hears its own updates echoed back.
        bindingNull.onPremiseServersButton.setOnCheckedChangeListener(::onFirstOptionCheckedChanged)
        bindingNull.networkDevicesButton.setOnCheckedChangeListener(::onSecondOptionCheckedChanged)
        bindingNull.iotDevicesButton.setOnCheckedChangeListener(::onThirdOptionCheckedChanged)
        bindingNull.cloudInfrastructureButton.setOnCheckedChangeListener(::onFourthOptionCheckedChanged)
        bindingNull.hardwareButton.setOnCheckedChangeListener(::onFifthOptionCheckedChanged)
        bindingNull.otherButton.setOnCheckedChangeListener(::onSixthOptionCheckedChanged)
    }

    private fun onSubmitClicked(view: View) {
        presenter.onContinueClicked()
    }

    private fun onSkipClicked(view: View) {
        presenter.onSkipClicked()
    }

    private fun onFirstOptionCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.onOnPremiseServersChanged(isChecked)
    }

    private fun onSecondOptionCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.onNetworkDevicesChanged(isChecked)
    }

    private fun onThirdOptionCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.onIoTDevicesChanged(isChecked)
    }

    private fun onFourthOptionCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.onCloudInfrastructureChanged(isChecked)
    }

    private fun onFifthOptionCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.onHardwareChanged(isChecked)
    }

    private fun onSixthOptionCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.onOtherChanged(isChecked)
    }

    /**
     * Back presses never pop the stack directly; the presenter clears the selection first and then
     * calls navigateBack.
     */
    private fun onBackPressed(callback: OnBackPressedCallback) {
        presenter.clearSelectionAndNavigateBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentManageDevicesSurveyBinding.inflate(inflater, container, false)
        return bindingNull.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as lifecycle owner makes the callback intercept back
        // presses only while the fragment is at least started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressed(this)
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Removed before super.onDetach so the activity's dispatcher stops routing back presses to
        // a detached fragment.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun navigateToNextSurveyStage() {
        lifecycleLaunch {
            val direction = ManageDevicesSurveyDirections.actionManageDevicesSurveyScreenToNeededToolsSurveyScreen()
            findNavController().navigate(direction)
        }
    }

    override fun navigateBack() {
        lifecycleLaunch {
            findNavController().popBackStack()
        }
    }

    override fun sendCheckedManageDevicesInfo(checkedManageDevices: IntroductoryOfferSurvey.ManageDevices) {
        lifecycleLaunch {
            // The answers go on the flow graph's back-stack entry, so other screens in the same
            // survey flow can read them. This throws IllegalArgumentException if
            // introductory_offer_survey_flow is not on the back stack.
            findNavController().getBackStackEntry(R.id.introductory_offer_survey_flow)
                .savedStateHandle
                .set(MANAGE_DEVICES_SURVEY_SCREEN_RESULT_KEY, checkedManageDevices)
        }
    }

    override fun updateOnPremiseServersButtonState(isChecked: Boolean) {
        lifecycleLaunch {
            bindingNull.onPremiseServersButton.isChecked = isChecked
        }
    }

    override fun updateNetworkDevicesButtonState(isChecked: Boolean) {
        lifecycleLaunch {
            bindingNull.networkDevicesButton.isChecked = isChecked
        }
    }

    override fun updateIoTDevicesButtonState(isChecked: Boolean) {
        lifecycleLaunch {
            bindingNull.iotDevicesButton.isChecked = isChecked
        }
    }

    override fun updateCloudInfrastructureButtonState(isChecked: Boolean) {
        lifecycleLaunch {
            bindingNull.cloudInfrastructureButton.isChecked = isChecked
        }
    }

    override fun updateHardwareButtonState(isChecked: Boolean) {
        lifecycleLaunch {
            bindingNull.hardwareButton.isChecked = isChecked
        }
    }

    override fun updateOtherButtonState(isChecked: Boolean) {
        lifecycleLaunch {
            bindingNull.otherButton.isChecked = isChecked
        }
    }

    override fun updateContinueButtonState(isEnabled: Boolean) {
        lifecycleLaunch {
            bindingNull.continueButton.isEnabled = isEnabled
        }
    }

    companion object {

        /**
         * Any screen reading these answers from the flow's SavedStateHandle must use this same
         * string.
         */
        private const val MANAGE_DEVICES_SURVEY_SCREEN_RESULT_KEY = "MANAGE_DEVICES_SURVEY_SCREEN_RESULT_KEY"
    }
}
