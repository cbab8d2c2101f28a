/*
 * Moxy view state for the introductory offer network error screen. Calls are wrapped in commands,
 * queued, forwarded to attached views, then completed with afterApply. Setup is replayed on
 * re-attach. Closing and retrying the last request are single-shot, so each call reaches a view at
 * most once, even if it was made while detached.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * It stands in for the view, so presenter calls made without an attached screen are held in the
 * queue.
 */
public class RetryViewState2 extends MvpViewState<IntroductoryOfferNetworkErrorView> implements IntroductoryOfferNetworkErrorView {
    @Override
    public void initView() {
        ViewCommand<IntroductoryOfferNetworkErrorView> command = new InitViewCommand();
        viewCommands.beforeApply(command);

        // It returns before afterApply when no view is attached; the queued command is then
        // delivered on attach.
        if (hasNotView()) return;
        for (IntroductoryOfferNetworkErrorView view : views) {
            view.initView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        ViewCommand<IntroductoryOfferNetworkErrorView> command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (IntroductoryOfferNetworkErrorView view : views) {
            view.closeFlow();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void retryLastRequest() {
        // Retrying is single-shot: if the screen is recreated after delivery, retryLastRequest
        // does not run again.
        ViewCommand<IntroductoryOfferNetworkErrorView> command = new RetryLastRequestCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (IntroductoryOfferNetworkErrorView view : views) {
            view.retryLastRequest();
        }
        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<IntroductoryOfferNetworkErrorView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferNetworkErrorView view) {
            view.initView();
        }
    }

    public class CloseFlowCommand extends ViewCommand<IntroductoryOfferNetworkErrorView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferNetworkErrorView view) {
            view.closeFlow();
        }
    }

    /**
     * The command has no arguments, so each queued retry runs the same call.
     */
    public class RetryLastRequestCommand extends ViewCommand<IntroductoryOfferNetworkErrorView> {
        RetryLastRequestCommand() {
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferNetworkErrorView view) {
            view.retryLastRequest();
        }
    }
}
