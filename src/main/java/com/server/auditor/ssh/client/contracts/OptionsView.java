/*
 * Moxy view contract for a menu with a first choice, a cancel choice and an options refresh.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface OptionsView extends MvpView {

    void showMenu();

    void onSelectFirst();

    void onSelectCancel();

    void updateOptions();

}
