/*
 * Declares the charset picker calls. showCharsets hands over the names, a CharsetChooseListener
 * and the currently selected name.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.ArrayList;

import charset.CharsetChooseListener;
import moxy.MvpView;

/** View contract of the charset picker: the charsets to pick from, the picked one and the default. */
public interface CharsetManagerView extends MvpView {
    void showInitialState();

    void showCharsets(ArrayList<String> charsets, CharsetChooseListener listener, String selectedCharset);

    void showSelectedCharset(String charset);

    void showDefaultCharset(String charset);
}
