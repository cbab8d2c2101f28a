/*
 * Moxy view contract for team upgrade: setup per role, navigation and upgrade actions.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface TeamUpgradeView extends MvpView {
    void initViewsForTeamOwner();

    void runUpgrade();

    void initViewsForTeammates();

    void initView();

    void navigateUp();

    void requestUpgrade();
}
