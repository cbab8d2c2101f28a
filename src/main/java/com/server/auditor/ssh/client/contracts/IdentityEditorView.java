package com.server.auditor.ssh.client.contracts;

import kotlin.Pair;
import moxy.MvpView;

/**
 * View contract for editing an identity's title, username, password and key fields.
 */
public interface IdentityEditorView extends MvpView {
    void showTitle(String title);
    void setPasswordVisible(boolean visible);
    void setKeyVisible(boolean visible);
    void clearFields();
    void setEnabled(boolean enabled);
    void showKey(Pair<String, String> item);
    void showUsername(String format);
}
