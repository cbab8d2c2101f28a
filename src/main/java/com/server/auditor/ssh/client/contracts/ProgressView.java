/*
 * Screen calls for showing or hiding loading, errors and messages, and for reporting completion.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface ProgressView extends MvpView {
    void showLoading();
    void hideLoading();
    void showError();
    void hideProgress();
    void onDone();
    void showMessage(String message);
}
