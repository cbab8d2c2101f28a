/*
 * Moxy view contract for a dialog that confirms, cancels, warns and dismisses.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface ConfirmView extends MvpView {

    void showDialog();

    void onConfirm();

    void onCancel();

    void showWarning();

    void dismissDialog();

}
