/*
 * Four no-argument commands for the promo step: starting state, onboarding, back-up offer, or
 * closing.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** The back-up & sync promo step. */
public interface PromoView extends MvpView {
    void showInitialState();
    void showOnboarding();
    void showBackupOffer();
    void closeScreen();
}
