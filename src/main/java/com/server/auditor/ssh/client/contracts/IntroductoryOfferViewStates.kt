/*
 * Four view states built on CommandViewState; each override forwards its view call through keep or
 * once under a string tag. Check boxes, enabled flags, selections and set-up go through keep.
 * Moving to the next step, handing an answer to the survey host, resetting, going back, animating
 * and finishing go through once.
 */
package com.server.auditor.ssh.client.contracts

/** View states of the introductory offer survey steps and pages. */
class AppUsageSurveyViewState : CommandViewState<AppUsageSurveyView>(), AppUsageSurveyView {
    override fun initView() = keep("initView") { it.initView() }
    override fun navigateToManageDevicesSurvey() = once("navigateToManageDevicesSurvey") { it.navigateToManageDevicesSurvey() }
    /**
     * setSelectedAppUsageType keeps the whole AppUsageType answer under one tag, while
     * publishAppUsageSurveyResult sends the same type of object through once.
     */
    override fun setSelectedAppUsageType(type: IntroductoryOfferSurvey.AppUsageType) =
        keep("setSelectedAppUsageType") { it.setSelectedAppUsageType(type) }
    override fun setNextButtonEnabled(isEnabled: Boolean) = keep("setNextButtonEnabled") { it.setNextButtonEnabled(isEnabled) }
    override fun publishAppUsageSurveyResult(type: IntroductoryOfferSurvey.AppUsageType) = once("publishAppUsageSurveyResult") { it.publishAppUsageSurveyResult(type) }
}

class NeededToolsSurveyViewState : CommandViewState<NeededToolsSurveyView>(), NeededToolsSurveyView {
    override fun initView() = keep("initView") { it.initView() }
    /**
     * The check-box setters use short tags such as "jumpHosts" rather than their method names, one
     * tag per check box, so the six boxes never share a tag.
     */
    override fun setJumpHostsChecked(checked: Boolean) = keep("jumpHosts") { it.setJumpHostsChecked(checked) }
    override fun setAgentForwardingChecked(checked: Boolean) = keep("agentForwarding") { it.setAgentForwardingChecked(checked) }
    override fun setHttpSocksProxyChecked(checked: Boolean) = keep("httpSocksProxy") { it.setHttpSocksProxyChecked(checked) }
    override fun setSerialCableChecked(checked: Boolean) = keep("serialCable") { it.setSerialCableChecked(checked) }
    override fun setSshCertificatesChecked(checked: Boolean) = keep("sshCertificates") { it.setSshCertificatesChecked(checked) }
    override fun setFido2KeysChecked(checked: Boolean) = keep("fido2Keys") { it.setFido2KeysChecked(checked) }
    /**
     * The answer goes through once, so handing it to the survey host is a one-off command, while
     * the check marks that build it stay with keep.
     */
    override fun updateNeededTools(neededTools: IntroductoryOfferSurvey.NeededTools) =
        once("updateNeededTools") { it.updateNeededTools(neededTools) }
    override fun onSurveyReset() = once("onSurveyReset") { it.onSurveyReset() }
}

class IntroductoryOfferBeforeSurveyViewState : CommandViewState<IntroductoryOfferBeforeSurveyView>(),
    IntroductoryOfferBeforeSurveyView {
    override fun showContent() = keep("showContent") { it.showContent() }
    override fun showSurvey() = once("showSurvey") { it.showSurvey() }
    override fun navigateBack() = once("navigateBack") { it.navigateBack() }
}

class IntroductoryOfferCongratulationsViewState : CommandViewState<IntroductoryOfferCongratulationsView>(),
    IntroductoryOfferCongratulationsView {
    override fun showOfferType(offerType: IntroductoryOfferGranted) = keep("showOfferType") { it.showOfferType(offerType) }
    /**
     * days is Int? here to match the Java Integer of the interface, so a null passes straight
     * through to the screen.
     */
    override fun showRemainingDays(days: Int?) = keep("showRemainingDays") { it.showRemainingDays(days) }
    override fun startAnimation() = once("startAnimation") { it.startAnimation() }
    override fun onScreenShown() = keep("onScreenShown") { it.onScreenShown() }
    override fun finishWithResult(result: Int) = once("finishWithResult") { it.finishWithResult(result) }
}
