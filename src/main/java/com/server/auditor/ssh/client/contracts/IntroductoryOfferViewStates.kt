package com.server.auditor.ssh.client.contracts

/** View states of the introductory offer survey steps and pages that the first commit has none for. */
class AppUsageSurveyViewState : CommandViewState<AppUsageSurveyView>(), AppUsageSurveyView {
    override fun initView() = sticky("initView") { it.initView() }
    override fun closeSurvey() = once("closeSurvey") { it.closeSurvey() }
    override fun setSelectedAppUsageType(type: IntroductoryOfferSurvey.AppUsageType) =
        sticky("setSelectedAppUsageType") { it.setSelectedAppUsageType(type) }
    override fun setNextButtonEnabled(isEnabled: Boolean) = sticky("setNextButtonEnabled") { it.setNextButtonEnabled(isEnabled) }
    override fun showAppUsageType(type: IntroductoryOfferSurvey.AppUsageType) = once("showAppUsageType") { it.showAppUsageType(type) }
}

class NeededToolsSurveyViewState : CommandViewState<NeededToolsSurveyView>(), NeededToolsSurveyView {
    override fun initView() = sticky("initView") { it.initView() }
    override fun setJumpHostsChecked(checked: Boolean) = sticky("jumpHosts") { it.setJumpHostsChecked(checked) }
    override fun setAgentForwardingChecked(checked: Boolean) = sticky("agentForwarding") { it.setAgentForwardingChecked(checked) }
    override fun setHttpSocksProxyChecked(checked: Boolean) = sticky("httpSocksProxy") { it.setHttpSocksProxyChecked(checked) }
    override fun setSerialCableChecked(checked: Boolean) = sticky("serialCable") { it.setSerialCableChecked(checked) }
    override fun setSshCertificatesChecked(checked: Boolean) = sticky("sshCertificates") { it.setSshCertificatesChecked(checked) }
    override fun setFido2KeysChecked(checked: Boolean) = sticky("fido2Keys") { it.setFido2KeysChecked(checked) }
    override fun updateNeededTools(neededTools: IntroductoryOfferSurvey.NeededTools) =
        once("updateNeededTools") { it.updateNeededTools(neededTools) }
    override fun onSurveyReset() = once("onSurveyReset") { it.onSurveyReset() }
}

class IntroductoryOfferBeforeSurveyViewState : CommandViewState<IntroductoryOfferBeforeSurveyView>(),
    IntroductoryOfferBeforeSurveyView {
    override fun showContent() = sticky("showContent") { it.showContent() }
    override fun showSurvey() = once("showSurvey") { it.showSurvey() }
    override fun navigateBack() = once("navigateBack") { it.navigateBack() }
}

class IntroductoryOfferCongratulationsViewState : CommandViewState<IntroductoryOfferCongratulationsView>(),
    IntroductoryOfferCongratulationsView {
    override fun showOfferType(offerType: IntroductoryOfferGranted) = sticky("showOfferType") { it.showOfferType(offerType) }
    override fun showRemainingDays(days: Int?) = sticky("showRemainingDays") { it.showRemainingDays(days) }
    override fun startAnimation() = once("startAnimation") { it.startAnimation() }
    override fun onScreenShown() = sticky("onScreenShown") { it.onScreenShown() }
    override fun finishWithResult(result: Int) = once("finishWithResult") { it.finishWithResult(result) }
}
