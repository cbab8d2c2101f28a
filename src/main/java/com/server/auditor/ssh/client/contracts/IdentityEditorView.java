package com.server.auditor.ssh.client.contracts;

import kotlin.Pair;
import moxy.MvpView;

/**
 * View contract of the environment variable editor: its name and value fields, their required
 * errors, the save item and the saved variable.
 */
public interface IdentityEditorView extends MvpView {
    void showName(String name);
    void setValueRequiredErrorVisible(boolean visible);
    void setNameRequiredErrorVisible(boolean visible);
    void attachTextWatchers();
    void setSaveEnabled(boolean enabled);
    void finishWithVariable(Pair<String, String> item);
    void showValue(String value);
}
