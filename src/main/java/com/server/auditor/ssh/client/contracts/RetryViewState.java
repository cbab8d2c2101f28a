/*
 * Moxy view state for RetryView. Each method records a command in the queue, forwards the call to
 * every attached view, and then lets the command's strategy finish. initView is kept for replay to
 * recreated views, while navigateBack and retryLastRequest are delivered once.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RetryViewState extends MvpViewState<RetryView> implements RetryView {

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);
        // If no view is attached, the command stays queued, so it reaches the next view that
        // attaches instead of being lost.
        if (hasNotView()) return;

        for (RetryView view :views){
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (RetryView view :views){
            view.navigateBack();
        }

        // This removes the one-shot command after delivery, so a recreated view does not navigate
        // back again.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void retryLastRequest() {
        RetryLastRequestCommand command = new RetryLastRequestCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (RetryView view :views){
            view.retryLastRequest();
        }

        this.viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<RetryView>{
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RetryView viewState) {
            viewState.initView();
        }
    }

    public class RetryLastRequestCommand extends ViewCommand<RetryView>{
        RetryLastRequestCommand() {
            // One-execution keeps a retry from being sent twice when the view is recreated after
            // receiving it.
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryView viewState) {
            viewState.retryLastRequest();
        }
    }

    public class NavigateBackCommand extends ViewCommand<RetryView>{
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryView viewState) {
            viewState.navigateBack();
        }
    }
}
