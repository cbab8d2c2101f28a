/*
 * Moxy view contract to set up and open the team presence screen.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface TeamPresenceView extends MvpView {
    void navigateToTeamPresenceScreen();

    void initView();
}
