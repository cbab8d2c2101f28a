/*
 * Lists the password and identity commands shared by the connection settings editors; each is a
 * no-argument call from presenter to screen, and PIN confirmation is among them.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** What every connection settings editor shows of a stored password: masked, as input, or hidden. */
public interface HostEditorBaseView extends MvpView {
    void showMaskedPassword();
    void showPasswordInput();
    void hideSensitiveData();
    void requestPinConfirmation();
    void clearIdentityState();
    void refreshIdentityEditor();
}
