/*
 * Moxy view contract for Pro deactivation: navigation, setup and closing the flow.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface ProDeactivationView extends MvpView {

    void navigateToProSuccessfullyDeactivatedScreen();

    void initView();

    void navigateBack();

    void closeFlow();

    void navigateToRequestExtensionScreen();

}
