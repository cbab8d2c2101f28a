/*
 * Screen calls for the progress step: show the initial state, show progress, or sync and open the
 * desktop promo.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** The progress step of back-up & sync. */
public interface BackUpAndSyncProgressView extends MvpView {
    void showInitialState();
    void syncAndOpenDesktopPromo();
    void showProgressIndicator();
}
