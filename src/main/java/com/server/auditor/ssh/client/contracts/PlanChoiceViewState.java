/*
 * Moxy view state for the plan choice screen. Each call is wrapped in a command, queued through
 * beforeApply, forwarded to all attached views, then finished with afterApply. Setup uses
 * AddToEndSingleStrategy, so it is kept and replayed when a view re-attaches. Closing, opening the
 * choose-plan screen and opening the support page are single-shot and leave the queue after
 * delivery.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Presenters call this in place of the view, so a call made while the screen is detached waits in
 * the queue.
 */
public class PlanChoiceViewState extends MvpViewState<PlanChoiceView> implements PlanChoiceView {
    @Override
    public void initView() {
        ViewCommand<PlanChoiceView> command = new InitViewCommand();
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, leaving the command queued until a view attaches.
        if (hasNotView()) return;
        for (PlanChoiceView view : views) {
            view.initView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        ViewCommand<PlanChoiceView> command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (PlanChoiceView view : views) {
            view.closeFlow();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToChoosePlanScreen() {
        // This navigation fires once; a later re-attach does not repeat it.
        ViewCommand<PlanChoiceView> command = new NavigateToChoosePlanScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (PlanChoiceView view : views) {
            view.navigateToChoosePlanScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openSupportSitePage() {
        // Opening the support page is single-shot, so recreating the screen does not reopen it.
        ViewCommand<PlanChoiceView> command = new OpenSupportSitePageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (PlanChoiceView view : views) {
            view.openSupportSitePage();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Only the latest initView stays queued, so setup is replayed once per attach.
     */
    public class InitViewCommand extends ViewCommand<PlanChoiceView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PlanChoiceView view) {
            view.initView();
        }
    }

    public class NavigateToChoosePlanScreenCommand extends ViewCommand<PlanChoiceView> {
        NavigateToChoosePlanScreenCommand() {
            super("navigateToChoosePlanScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanChoiceView view) {
            view.navigateToChoosePlanScreen();
        }
    }

    public class CloseFlowCommand extends ViewCommand<PlanChoiceView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanChoiceView view) {
            view.closeFlow();
        }
    }

    public class OpenSupportSitePageCommand extends ViewCommand<PlanChoiceView> {
        OpenSupportSitePageCommand() {
            super("openSupportSitePage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanChoiceView view) {
            view.openSupportSitePage();
        }
    }
}
