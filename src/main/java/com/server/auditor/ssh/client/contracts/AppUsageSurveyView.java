/*
 * Calls the app-usage survey screen accepts: setup, showing a chosen usage type, toggling Next,
 * publishing the result and moving on.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface AppUsageSurveyView extends MvpView {
    void initView();

    void navigateToManageDevicesSurvey();

    void setSelectedAppUsageType(IntroductoryOfferSurvey.AppUsageType type);

    void setNextButtonEnabled(boolean isEnabled);

    void publishAppUsageSurveyResult(IntroductoryOfferSurvey.AppUsageType type);
}
