/*
 * Lists the commands a presenter sends to a screen showing authentication steps, progress, and a
 * final success or failure mark.
 */
package com.server.auditor.ssh.client.debug;

import moxy.MvpView;

public interface KeyStepsView extends MvpView {
    void addFingerprintStep();
    void addIdentityStep();
    void addInteractiveStep();
    void addKeyStep();
    void addPasswordStep();
    void hideProgress();
    void initViews();
    void markFailed();
    void markSuccess();
    void showProgress();
}
