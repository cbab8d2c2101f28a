/*
 * Declares the three calls a presenter makes on the secure vault step's screen.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** The secure vault step of back-up & sync. */
public interface BackUpAndSyncSecureVaultScreenView extends MvpView {
    void initViews();
    void showVaultDisabled();
    void onVaultReady();
}
