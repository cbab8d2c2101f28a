/*
 * Moxy view contract for linking a GitHub account, driven by a presenter through its view state.
 * It covers the progress state and enabled flag of both the link and skip buttons, opening a page
 * by URL, and error messages. It also covers moving to the error, network error or congratulations
 * screen, and closing the flow with an int result.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.MvpView;

public interface LinkGitHubAccountView extends MvpView {

    void updateSkipButtonState(ProgressButton.ProgressButtonState buttonState);

    void setSkipButtonEnabled(boolean enabled);

    void navigateToNetworkErrorScreen();

    void showUnknownErrorMessage();

    void closeFlowWithResult(int result);

    void openLinkGitHubAccountSitePage(String url);

    void showLinkGitHubAccountAccessDeniedErrorMessage();

    void initView();

    void navigateToCongratulationsScreen(IntroductoryOfferGranted granted);

    void setLinkGitHubAccountButtonEnabled(boolean enabled);

    void navigateToErrorScreen();

    void updateLinkGitHubAccountButtonState(ProgressButton.ProgressButtonState buttonState);

}
