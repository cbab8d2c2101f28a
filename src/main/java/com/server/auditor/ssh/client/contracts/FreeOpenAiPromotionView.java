/*
 * Declares the banner's calls: set-up, trial period display, hiding, a visibility value passed as
 * an int, and status.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo;

import moxy.MvpView;

/** The free AI-feature promotion banner. */
public interface FreeOpenAiPromotionView extends MvpView {
    void initView();
    void showTrialPeriod(SubscriptionPeriodInfo period);
    void hidePromoBanner();
    void setPromoVisibility(int visibility);
    void showStatus();
}
