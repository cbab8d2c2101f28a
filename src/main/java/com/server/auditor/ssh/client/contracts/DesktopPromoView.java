/*
 * Declares the promo screen calls: its start state, the button state either set or updated, backup
 * or sync start, the error, success or abort outcomes, and close.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.MvpView;

/** The back-up & sync desktop promo, which e-mails the user a link to the desktop app. */
public interface DesktopPromoView extends MvpView {
    void showInitialState();
    void close();
    void updateButtonState(ProgressButton.ProgressButtonState state);
    void setButtonState(ProgressButton.ProgressButtonState state);
    void showBackupStarted();
    void showSyncStarted();
    void showErrorMessage(String message);
    void showSuccess();
    void showAbort();
}
