/*
 * Four no-argument commands: set up the page, close the flow, open plan choice, or open the
 * support site.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** A page that leads on to choosing a plan, or to the support site. */
public interface PlanChoiceView extends MvpView {
    void initView();

    void closeFlow();

    void navigateToChoosePlanScreen();

    void openSupportSitePage();
}
