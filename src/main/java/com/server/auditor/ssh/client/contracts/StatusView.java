/*
 * Moxy view contract to show an int status code or clear it.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface StatusView extends MvpView {
    void showStatusCode(int code);

    void clearStatus();
}
