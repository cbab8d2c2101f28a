/*
 * Three commands from presenter to screen: show the page's content, move on to the survey, or go
 * back.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** The page before the introductory offer survey. */
public interface IntroductoryOfferBeforeSurveyView extends MvpView {
    void showContent();

    void showSurvey();

    void navigateBack();
}
