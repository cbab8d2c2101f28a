/*
 * Drives one survey step in which the user ticks which kinds of devices they manage. Each toggle
 * handler updates its own button, then changes the shared selection, sets the continue button and
 * sends the current answer to the view. Continue, skip and back each set the completed flag and
 * the selection before sending the answer and navigating. attachView re-applies the stored
 * selection to every button, so a view attached later shows the earlier choices.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyManageDeviceType
import com.server.auditor.ssh.client.contracts.SurveyView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ManageDevicesSurveyPresenter : MvpPresenter<SurveyView>() {
    /**
     * Holds this step's answer, a completed flag plus the chosen types, and lives as long as the
     * presenter rather than the view, so ticks survive a new view being attached.
     */
    private val manageDevices = IntroductoryOfferSurvey.ManageDevices()
    private val avoAnalytics = AvoAnalytics.getInstance()

    fun onOnPremiseServersChanged(checked: Boolean) {
        // Runs in presenterScope, which Moxy cancels when the presenter is destroyed; the five
        // handlers below follow the same pattern, each with its own type.
        presenterScope.launch {
            viewState.apply {
                updateOnPremiseServersButtonState(checked)
                updateSelectedType(
                    manageDeviceType = IntroductoryOfferSurveyManageDeviceType.OnPremiseServers,
                    checked = checked
                )
            }
        }
    }

    fun onNetworkDevicesChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.apply {
                updateNetworkDevicesButtonState(checked)
                updateSelectedType(
                    manageDeviceType = IntroductoryOfferSurveyManageDeviceType.NetworkDevices,
                    checked = checked
                )
            }
        }
    }

    fun onIoTDevicesChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.apply {
                updateIoTDevicesButtonState(checked)
                updateSelectedType(
                    manageDeviceType = IntroductoryOfferSurveyManageDeviceType.IoTDevices,
                    checked = checked
                )
            }
        }
    }

    fun onCloudInfrastructureChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.apply {
                updateCloudInfrastructureButtonState(checked)
                updateSelectedType(
                    manageDeviceType = IntroductoryOfferSurveyManageDeviceType.CloudInfrastructure,
                    checked = checked
                )
            }
        }
    }

    fun onHardwareChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.apply {
                updateHardwareButtonState(checked)
                updateSelectedType(
                    manageDeviceType = IntroductoryOfferSurveyManageDeviceType.Hardware,
                    checked = checked
                )
            }
        }
    }

    fun onOtherChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.apply {
                updateOtherButtonState(checked)
                updateSelectedType(
                    manageDeviceType = IntroductoryOfferSurveyManageDeviceType.Other,
                    checked = checked
                )
            }
        }
    }

    fun onContinueClicked() {
        presenterScope.launch {
            // completed is set before the answer is sent, so the view and analytics both get the
            // finished answer with the current selection.
            manageDevices.completed = true
            viewState.sendCheckedManageDevicesInfo(manageDevices)
            avoAnalytics.trackManageDevicesSurveyAnswered(manageDevices)
            viewState.navigateToNextSurveyStage()
        }
    }

    /**
     * Adds or removes one type, then enables continue only while something stays selected. For
     * example, ticking NetworkDevices and IoTDevices and then unticking both leaves nothing
     * selected, so continue is disabled.
     */
    private fun updateSelectedType(manageDeviceType : IntroductoryOfferSurveyManageDeviceType, checked : Boolean) {
        if (checked) {
            manageDevices.selectedTypes.add(manageDeviceType)
        } else {
            manageDevices.selectedTypes.remove(manageDeviceType)
        }

        viewState.updateContinueButtonState(manageDevices.selectedTypes.isNotEmpty())
        // The whole answer is sent after every toggle, not only on continue.
        viewState.sendCheckedManageDevicesInfo(manageDevices)
    }

    fun onSkipClicked() {
        presenterScope.launch {
            // Skipping still counts as completed, but the selection is emptied, so earlier ticks
            // are dropped from the sent answer.
            manageDevices.completed = true
            manageDevices.selectedTypes.clear()
            viewState.sendCheckedManageDevicesInfo(manageDevices)
            avoAnalytics.trackManageDevicesSurveySkipped()
            viewState.navigateToNextSurveyStage()
        }
    }

    fun clearSelectionAndNavigateBack() {
        presenterScope.launch {
            // Going back marks the step unfinished and discards the ticks, whereas attachView
            // keeps them.
            manageDevices.completed = false
            manageDevices.selectedTypes.clear()
            viewState.sendCheckedManageDevicesInfo(manageDevices)
            viewState.navigateBack()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // initView runs only on the first attach; attachView below runs for every view attached.
        viewState.initView()
    }

    override fun attachView(view: SurveyView?) {
        super.attachView(view)

        // Each attach reopens the step as unfinished, even after continue has set completed.
        manageDevices.completed = false

        // Each button is restored from the stored selection, then the answer is sent again.
        viewState.apply {
            updateOnPremiseServersButtonState(manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.OnPremiseServers))
            updateNetworkDevicesButtonState(manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.NetworkDevices))
            updateIoTDevicesButtonState(manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.IoTDevices))
            updateCloudInfrastructureButtonState(manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.CloudInfrastructure))
            updateHardwareButtonState(manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.Hardware))
            updateOtherButtonState(manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.Other))
            sendCheckedManageDevicesInfo(manageDevices)
        }
    }
}
