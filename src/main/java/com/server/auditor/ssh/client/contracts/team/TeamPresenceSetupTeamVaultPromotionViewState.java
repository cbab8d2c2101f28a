/*
 * Each method wraps its call in a Moxy ViewCommand, lets viewCommands file it by the command's
 * strategy, forwards the call to every attached view, and then lets viewCommands finish with it.
 * The inner command classes hold the arguments and repeat the call in apply when a view attaches
 * later. initView is declared with AddToEndSingleStrategy. The other two commands use
 * OneExecutionStateStrategy.
 */
package com.server.auditor.ssh.client.contracts.team;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of the team vault promotion; its set-up is replayed, navigation runs once.
 */
public class TeamPresenceSetupTeamVaultPromotionViewState extends MvpViewState<TeamPresenceSetupTeamVaultPromotionView> implements TeamPresenceSetupTeamVaultPromotionView {

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        // The command is filed before the view check, so a call made while no view is attached is
        // still queued.
        viewCommands.beforeApply(command);

        // With no view attached, the method returns before afterApply, so a one-time command stays
        // queued and is applied when a view attaches.
        if (hasNotView()) return;

        for (TeamPresenceSetupTeamVaultPromotionView view : views) {
            view.initView();
        }

        // afterApply lets the strategy act once the call has run; under OneExecutionStateStrategy
        // this removes the command.
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToTeamPresenceScreen() {
        NavigateToTeamPresenceScreenCommand command = new NavigateToTeamPresenceScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TeamPresenceSetupTeamVaultPromotionView view : views) {
            view.navigateToTeamPresenceScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTeamVaultPromotion(int teamId, String promotionId) {
        // The command stores teamId and promotionId, so a queued promotion reaches a later view
        // with this call's values.
        ShowTeamVaultPromotionCommand command = new ShowTeamVaultPromotionCommand(teamId, promotionId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TeamPresenceSetupTeamVaultPromotionView view : views) {
            view.showTeamVaultPromotion(teamId, promotionId);
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<TeamPresenceSetupTeamVaultPromotionView> {
        InitViewCommand() {
            // Under AddToEndSingleStrategy, a new initView replaces an earlier queued one instead
            // of stacking.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamPresenceSetupTeamVaultPromotionView view) {
            view.initView();
        }
    }

    public class NavigateToTeamPresenceScreenCommand extends ViewCommand<TeamPresenceSetupTeamVaultPromotionView> {
        NavigateToTeamPresenceScreenCommand() {
            // Under OneExecutionStateStrategy, the navigation reaches one view once and is then
            // dropped.
            super("navigateToTeamPresenceScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamPresenceSetupTeamVaultPromotionView view) {
            view.navigateToTeamPresenceScreen();
        }
    }

    public class ShowTeamVaultPromotionCommand extends ViewCommand<TeamPresenceSetupTeamVaultPromotionView> {
        /**
         * These fields are final and set only in the constructor, so apply always passes the
         * values given at the call.
         */
        public final int teamId;
        public final String promotionId;

        ShowTeamVaultPromotionCommand(int teamId, String promotionId) {
            super("showTeamVaultPromotion", OneExecutionStateStrategy.class);
            this.teamId = teamId;
            this.promotionId = promotionId;
        }

        @Override
        public void apply(TeamPresenceSetupTeamVaultPromotionView view) {
            view.showTeamVaultPromotion(teamId, promotionId);
        }
    }
}
