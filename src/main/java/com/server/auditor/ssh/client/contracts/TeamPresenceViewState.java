/*
 * Moxy view state for team presence. Calls are queued through beforeApply, forwarded to all
 * attached views, then finished with afterApply. Setup is kept under AddToEndSingleStrategy and
 * replayed on re-attach. Navigation is single-shot and leaves the queue after delivery.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamPresenceViewState extends MvpViewState<TeamPresenceView> implements TeamPresenceView {
    @Override
    public void navigateToTeamPresenceScreen() {
        // When detached, this navigation waits in the queue and fires once on attach.
        ViewCommand<TeamPresenceView> command = new NavigateToTeamPresenceScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (TeamPresenceView view : views) {
            view.navigateToTeamPresenceScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // Repeated setup calls keep a single queued command, replayed on every attach.
        ViewCommand<TeamPresenceView> command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (TeamPresenceView view : views) {
            view.initView();
        }
        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<TeamPresenceView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamPresenceView view) {
            view.initView();
        }
    }

    public class NavigateToTeamPresenceScreenCommand extends ViewCommand<TeamPresenceView> {
        NavigateToTeamPresenceScreenCommand() {
            super("navigateToTeamPresenceScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamPresenceView view) {
            view.navigateToTeamPresenceScreen();
        }
    }
}
