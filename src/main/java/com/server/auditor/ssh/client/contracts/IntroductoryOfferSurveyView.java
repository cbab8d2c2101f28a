/*
 * Contract for the survey host screen: three survey progress bars, each with a maximum and a
 * current value, a progress dialog, and navigation back, out of the flow, or to error,
 * student-offer or congratulations screens. IntroductoryOfferSurveyViewState implements these
 * calls to queue and forward them.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface IntroductoryOfferSurveyView extends MvpView {
    void setAppUsageSurveyProgressBarMaxValue(int maxValue);
    void navigateToNetworkErrorScreen();
    void setManageDevicesSurveyProgressBarMaxValue(int maxValue);
    void setNeededToolsSurveyProgressBarMaxValue(int maxValue);
    void updateManageDevicesSurveyProgressBar(int progress);
    void initView();
    void updateNeededToolsSurveyProgressBar(int progress);
    void navigateBack();
    void closeFlow();
    void showProgressDialog();
    void navigateToFreeForStudentsScreen();
    void hideProgressDialog();
    void updateAppUsageSurveyProgressBar(int progress);
    void navigateToCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted);
    void navigateToErrorScreen();
}
