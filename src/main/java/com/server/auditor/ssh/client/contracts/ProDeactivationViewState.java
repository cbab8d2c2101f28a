/*
 * Moxy view state for the Pro deactivation flow. Each method wraps its call in a ViewCommand,
 * passes it to beforeApply, forwards it to every attached view, and calls afterApply only after
 * delivery. Setup uses AddToEndSingleStrategy and is replayed on every re-attach. Going back,
 * closing, and moving to the success or request-extension screen are single-shot commands that
 * leave the queue once delivered.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ProDeactivationViewState extends MvpViewState<ProDeactivationView> implements ProDeactivationView {
    @Override
    public void navigateToProSuccessfullyDeactivatedScreen() {
        // The command is queued before the view check, so a detached screen still navigates when
        // it attaches.
        ViewCommand<ProDeactivationView> command = new NavigateToProSuccessfullyDeactivatedScreenCommand();
        viewCommands.beforeApply(command);

        // An early return leaves a single-shot command in the queue; afterApply would otherwise
        // remove it before any view saw it.
        if (hasNotView()) return;
        for (ProDeactivationView view : views) {
            view.navigateToProSuccessfullyDeactivatedScreen();
        }
        // For OneExecutionStateStrategy, afterApply drops the command so it does not run again on
        // re-attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // A repeated initView replaces the queued one instead of stacking, so setup runs once per
        // attach.
        ViewCommand<ProDeactivationView> command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (ProDeactivationView view : views) {
            view.initView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        // Going back is single-shot, so a recreated screen does not step back a second time.
        ViewCommand<ProDeactivationView> command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (ProDeactivationView view : views) {
            view.navigateBack();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        // Closing is delivered once; a close requested while detached still happens on attach.
        ViewCommand<ProDeactivationView> command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (ProDeactivationView view : views) {
            view.closeFlow();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToRequestExtensionScreen() {
        // It is queued even with no view, then delivered once.
        ViewCommand<ProDeactivationView> command = new NavigateToRequestExtensionScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (ProDeactivationView view : views) {
            view.navigateToRequestExtensionScreen();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The tag "initView" is what AddToEndSingleStrategy matches to replace an earlier setup
     * command.
     */
    public class InitViewCommand extends ViewCommand<ProDeactivationView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProDeactivationView view) {
            view.initView();
        }
    }

    public class NavigateToRequestExtensionScreenCommand extends ViewCommand<ProDeactivationView> {
        NavigateToRequestExtensionScreenCommand() {
            super("navigateToRequestExtensionScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProDeactivationView view) {
            view.navigateToRequestExtensionScreen();
        }
    }

    public class CloseFlowCommand extends ViewCommand<ProDeactivationView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProDeactivationView view) {
            view.closeFlow();
        }
    }

    public class NavigateBackCommand extends ViewCommand<ProDeactivationView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProDeactivationView view) {
            view.navigateBack();
        }
    }

    /**
     * It has no state; apply only triggers the navigation on the given view.
     */
    public class NavigateToProSuccessfullyDeactivatedScreenCommand extends ViewCommand<ProDeactivationView> {
        NavigateToProSuccessfullyDeactivatedScreenCommand() {
            super("navigateToProSuccessfullyDeactivatedScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProDeactivationView view) {
            view.navigateToProSuccessfullyDeactivatedScreen();
        }
    }
}
