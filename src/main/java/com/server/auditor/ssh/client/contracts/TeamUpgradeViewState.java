/*
 * Moxy view state for team upgrade. Each call becomes a command passed to beforeApply, forwarded
 * to all attached views, then completed with afterApply. The general setup, owner setup and
 * teammate setup use AddToEndSingleStrategy under distinct tags, so each is replayed on re-attach.
 * Navigating up, running the upgrade and requesting it are single-shot and leave the queue once
 * delivered.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamUpgradeViewState extends MvpViewState<TeamUpgradeView> implements TeamUpgradeView {
    @Override
    public void initViewsForTeamOwner() {
        // Owner and teammate setup have different tags, so both can stay queued at once and are
        // replayed in the order they were called.
        ViewCommand<TeamUpgradeView> command = new InitViewsForTeamOwnerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (TeamUpgradeView view : views) {
            view.initViewsForTeamOwner();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void runUpgrade() {
        // Running the upgrade is single-shot, so a re-attached view does not start it again.
        ViewCommand<TeamUpgradeView> command = new RunUpgradeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (TeamUpgradeView view : views) {
            view.runUpgrade();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initViewsForTeammates() {
        // A repeated teammate setup replaces only its own queued command, not owner setup or
        // initView.
        ViewCommand<TeamUpgradeView> command = new InitViewsForTeammatesCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (TeamUpgradeView view : views) {
            view.initViewsForTeammates();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        ViewCommand<TeamUpgradeView> command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (TeamUpgradeView view : views) {
            view.initView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateUp() {
        // Going up is delivered once; if requested while detached, it happens on attach.
        ViewCommand<TeamUpgradeView> command = new NavigateUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (TeamUpgradeView view : views) {
            view.navigateUp();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void requestUpgrade() {
        // Like runUpgrade, this is single-shot and not repeated on re-attach.
        ViewCommand<TeamUpgradeView> command = new RequestUpgradeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (TeamUpgradeView view : views) {
            view.requestUpgrade();
        }
        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<TeamUpgradeView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamUpgradeView view) {
            view.initView();
        }
    }

    /**
     * The tag "initViewsForTeamOwner" limits replacement to earlier owner setup commands.
     */
    public class InitViewsForTeamOwnerCommand extends ViewCommand<TeamUpgradeView> {
        InitViewsForTeamOwnerCommand() {
            super("initViewsForTeamOwner", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamUpgradeView view) {
            view.initViewsForTeamOwner();
        }
    }

    /**
     * It is replayed on each attach until a newer teammate setup replaces it.
     */
    public class InitViewsForTeammatesCommand extends ViewCommand<TeamUpgradeView> {
        InitViewsForTeammatesCommand() {
            super("initViewsForTeammates", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamUpgradeView view) {
            view.initViewsForTeammates();
        }
    }

    public class NavigateUpCommand extends ViewCommand<TeamUpgradeView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamUpgradeView view) {
            view.navigateUp();
        }
    }

    /**
     * It has no fields; apply only starts the upgrade on the given view.
     */
    public class RunUpgradeCommand extends ViewCommand<TeamUpgradeView> {
        RunUpgradeCommand() {
            super("runUpgrade", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamUpgradeView view) {
            view.runUpgrade();
        }
    }

    public class RequestUpgradeCommand extends ViewCommand<TeamUpgradeView> {
        RequestUpgradeCommand() {
            super("requestUpgrade", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamUpgradeView view) {
            view.requestUpgrade();
        }
    }
}
