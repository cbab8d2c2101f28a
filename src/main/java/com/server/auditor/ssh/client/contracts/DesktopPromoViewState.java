/*
 * Moxy view state for DesktopPromoView2. Each method wraps its call in a command, records it in
 * the command queue, forwards it to every attached view, and then lets the command's strategy
 * finish. Calls made while no view is attached can therefore be replayed later.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DesktopPromoViewState extends MvpViewState<DesktopPromoView2> implements DesktopPromoView2 {

    @Override
    public void navigateToDesktopPromoScreen() {
        NavigateToDesktopPromoScreenCommand command = new NavigateToDesktopPromoScreenCommand();
        // The command is queued before the no-view check, so a call made while detached is not
        // lost.
        this.viewCommands.beforeApply(command);
        // Without a view, afterApply is skipped and the command waits in the queue for the next
        // view that attaches.
        if (hasNotView()) return;

        for (DesktopPromoView2 view : views) {
            view.navigateToDesktopPromoScreen();
        }

        // Under the one-execution strategy this removes the command, so navigation is not repeated
        // on reattach.
        this.viewCommands.afterApply(command);
    }

    public class NavigateToDesktopPromoScreenCommand extends ViewCommand<DesktopPromoView2> {

        NavigateToDesktopPromoScreenCommand() {
            super("navigateToDesktopPromoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView2 viewState) {
            viewState.navigateToDesktopPromoScreen();
        }
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (DesktopPromoView2 view : views) {
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<DesktopPromoView2> {
        InitViewCommand() {
            // Add-to-end-single keeps only the newest InitViewCommand in the queue, so a
            // reattached view replays one init.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView2 viewState) {
            viewState.initView();
        }
    }

    @Override
    public void startProgressAnimation() {
        StartProgressAnimationCommand command = new StartProgressAnimationCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (DesktopPromoView2 view : views) {
            view.startProgressAnimation();
        }

        this.viewCommands.afterApply(command);
    }

    public class StartProgressAnimationCommand extends ViewCommand<DesktopPromoView2> {
        StartProgressAnimationCommand() {
            // This is replayed like initView, so a recreated view starts the animation again.
            super("startProgressAnimation", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView2 viewState) {
            viewState.startProgressAnimation();
        }
    }

}
