/*
 * Moxy view contract for a survey step where the user toggles device-category buttons. It has a
 * continue button that can be enabled or disabled, and it moves back or on to the next survey
 * stage.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface SurveyView extends MvpView {

    void sendCheckedManageDevicesInfo(IntroductoryOfferSurvey.ManageDevices manageDevices);

    void updateNetworkDevicesButtonState(boolean selected);

    void initView();

    void navigateBack();

    void updateCloudInfrastructureButtonState(boolean selected);

    void updateOtherButtonState(boolean selected);

    void navigateToNextSurveyStage();

    void updateOnPremiseServersButtonState(boolean selected);

    void updateHardwareButtonState(boolean selected);

    void updateContinueButtonState(boolean enabled);

    void updateIoTDevicesButtonState(boolean selected);
}
