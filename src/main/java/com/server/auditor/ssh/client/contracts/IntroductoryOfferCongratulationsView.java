/*
 * Commands for the flow's last screen: the granted offer, a day count that may be null as Integer
 * allows, an animation, and a result code to finish with.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** The last page of the introductory offer flow: what was granted and for how long. */
public interface IntroductoryOfferCongratulationsView extends MvpView {
    void showOfferType(IntroductoryOfferGranted offerType);

    void showRemainingDays(Integer days);

    void startAnimation();

    void onScreenShown();

    void finishWithResult(int result);
}
