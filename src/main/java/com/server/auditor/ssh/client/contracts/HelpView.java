/*
 * Declares the help screen calls a presenter can make: messages, dialogs, progress, showing or
 * opening help items, and finishing.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.help.HelpItem;

public interface HelpView extends BaseView {

    void showMessage(String message);

    void showHelpItem(HelpItem helpItem);

    void showProgress();

    void hideProgress();

    void showDialog(String title, String message);

    void finishView();

    void openHelpItem(HelpItem helpItem);

}
