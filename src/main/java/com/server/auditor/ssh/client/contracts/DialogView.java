/*
 * Moxy view contract to initialize, close the flow, and show choices or messages.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface DialogView extends MvpView {
    void initView();

    void closeFlow();

    void showChoices();

    void showMessage(String message);
}
