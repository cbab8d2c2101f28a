/*
 * Implements the multikey promotion view by hand on Moxy's MvpViewState. Each call builds a
 * ViewCommand, hands it to viewCommands, runs it on every attached view and then lets the
 * command's strategy act again. AddToEndSingleStrategy keeps initView in the queue, so it is
 * replayed when a screen attaches. OneExecutionStateStrategy drops navigateToTryNow and
 * closePromotion once they have run.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of the multikey promotion; its set-up is replayed, the buttons' outcomes run once.
 */
public class MultikeyPromotionViewState extends MvpViewState<MultikeyPromotionView> implements MultikeyPromotionView {

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        // beforeApply queues the command before the view check, so a call made while no screen is
        // attached still runs when one attaches.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-off command issued with no view attached stays
        // queued until a view takes it.
        if (hasNotView()) return;

        for (MultikeyPromotionView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToTryNow() {
        NavigateToTryNowCommand command = new NavigateToTryNowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MultikeyPromotionView view : views) {
            view.navigateToTryNow();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closePromotion() {
        ClosePromotionCommand command = new ClosePromotionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MultikeyPromotionView view : views) {
            view.closePromotion();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command class repeats the call in apply, which is what Moxy runs when it replays the
     * queue onto a newly attached view.
     */
    public class InitViewCommand extends ViewCommand<MultikeyPromotionView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MultikeyPromotionView view) {
            view.initView();
        }
    }

    public class NavigateToTryNowCommand extends ViewCommand<MultikeyPromotionView> {
        NavigateToTryNowCommand() {
            super("navigateToTryNow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MultikeyPromotionView view) {
            view.navigateToTryNow();
        }
    }

    public class ClosePromotionCommand extends ViewCommand<MultikeyPromotionView> {
        ClosePromotionCommand() {
            super("closePromotion", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MultikeyPromotionView view) {
            view.closePromotion();
        }
    }
}
