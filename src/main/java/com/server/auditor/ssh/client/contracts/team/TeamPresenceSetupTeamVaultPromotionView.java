/*
 * Declares three calls: set up the view, go to the team presence screen, and show the promotion
 * for a team id and promotion id.
 */
package com.server.auditor.ssh.client.contracts.team;

import moxy.MvpView;

/** The promotion to set up a team vault. */
public interface TeamPresenceSetupTeamVaultPromotionView extends MvpView {
    void initView();
    void navigateToTeamPresenceScreen();
    void showTeamVaultPromotion(int teamId, String promotionId);
}
