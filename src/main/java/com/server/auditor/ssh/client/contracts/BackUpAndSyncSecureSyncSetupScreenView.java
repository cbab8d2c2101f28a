/*
 * Screen calls for the secure sync set-up step: set up the views, reflect whether sync is on, set
 * the secure sync and vault switches, and move to vault or sync set-up.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** The secure sync set-up step of back-up & sync. */
public interface BackUpAndSyncSecureSyncSetupScreenView extends MvpView {
    void initViews();
    void updateSyncState(boolean enabled);
    void onSyncEnabled();
    void showSyncDisabled();
    void showVaultSetup();
    void showSyncSetup();
    void setSecureSyncChecked(boolean checked);
    void setSyncSwitchEnabled(boolean enabled);
    void setSecureVaultEnabled(boolean enabled);
}
