/*
 * Moxy view state for DesktopPromoView: each call is wrapped in a command object that its strategy
 * files in the command queue. The command is then forwarded to every attached view and passed to
 * afterApply. When a view attaches later, the queued commands are replayed on it, so the screen
 * returns to its last button state and message. Commands with AddToEndSingleStrategy keep only
 * their latest instance; close uses OneExecutionStateStrategy and leaves the queue once it has
 * run.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of the desktop promo; the button and its messages are replayed, closing runs once.
 */
public class BackUpAndSyncDesktopPromoViewState extends MvpViewState<DesktopPromoView> implements DesktopPromoView {

    @Override
    public void showInitialState() {
        ShowInitialStateCommand command = new ShowInitialStateCommand();
        // beforeApply runs the command's strategy before any view is touched, so the call is
        // recorded even when no view is attached.
        viewCommands.beforeApply(command);

        // With no view attached the method stops here, and the queued command is applied when a
        // view attaches.
        if (hasNotView()) return;

        for (DesktopPromoView view : views) {
            view.showInitialState();
        }

        // afterApply lets the strategy drop the command once it has run; AddToEndSingleStrategy
        // leaves the queue unchanged here.
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        // Returning before afterApply keeps a close issued while detached in the queue, so it runs
        // once on the next attached view instead of being lost.
        if (hasNotView()) return;

        for (DesktopPromoView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateButtonState(ProgressButton.ProgressButtonState state) {
        // updateButtonState and setButtonState are separate command classes, so each keeps its own
        // latest state in the queue, and both replay in the order they were last called.
        UpdateButtonStateCommand command = new UpdateButtonStateCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DesktopPromoView view : views) {
            view.updateButtonState(state);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setButtonState(ProgressButton.ProgressButtonState state) {
        // Calling setButtonState twice, say with state A then state B, removes A's command and
        // leaves B's at the end of the queue.
        SetButtonStateCommand command = new SetButtonStateCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DesktopPromoView view : views) {
            view.setButtonState(state);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBackupStarted() {
        ShowBackupStartedCommand command = new ShowBackupStartedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DesktopPromoView view : views) {
            view.showBackupStarted();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSyncStarted() {
        ShowSyncStartedCommand command = new ShowSyncStartedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DesktopPromoView view : views) {
            view.showSyncStarted();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        // Only the latest error message is kept; it stays queued and is shown again on each
        // reattach until another ShowErrorMessageCommand replaces it.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DesktopPromoView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess() {
        // Success, abort, backup started and sync started are separate command classes, so showing
        // success does not remove an earlier error or abort command; all of them stay and replay
        // in order.
        ShowSuccessCommand command = new ShowSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DesktopPromoView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAbort() {
        ShowAbortCommand command = new ShowAbortCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DesktopPromoView view : views) {
            view.showAbort();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Inner command classes: the string passed to super is the command's tag, while
     * AddToEndSingleStrategy matches earlier commands by their class.
     */
    public class ShowInitialStateCommand extends ViewCommand<DesktopPromoView> {
        ShowInitialStateCommand() {
            super("showInitialState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.showInitialState();
        }
    }

    public class CloseCommand extends ViewCommand<DesktopPromoView> {
        CloseCommand() {
            // OneExecutionStateStrategy adds the command in beforeApply and removes it in
            // afterApply, so close reaches at most one attached view.
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.close();
        }
    }

    public class UpdateButtonStateCommand extends ViewCommand<DesktopPromoView> {
        /**
         * Kept so that apply can replay the same state on a view that attaches later.
         */
        public final ProgressButton.ProgressButtonState state;

        UpdateButtonStateCommand(ProgressButton.ProgressButtonState state) {
            super("updateButtonState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.updateButtonState(state);
        }
    }

    public class SetButtonStateCommand extends ViewCommand<DesktopPromoView> {
        public final ProgressButton.ProgressButtonState state;

        SetButtonStateCommand(ProgressButton.ProgressButtonState state) {
            super("setButtonState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.setButtonState(state);
        }
    }

    public class ShowBackupStartedCommand extends ViewCommand<DesktopPromoView> {
        ShowBackupStartedCommand() {
            super("showBackupStarted", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.showBackupStarted();
        }
    }

    public class ShowSyncStartedCommand extends ViewCommand<DesktopPromoView> {
        ShowSyncStartedCommand() {
            super("showSyncStarted", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.showSyncStarted();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<DesktopPromoView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.showErrorMessage(message);
        }
    }

    public class ShowSuccessCommand extends ViewCommand<DesktopPromoView> {
        ShowSuccessCommand() {
            super("showSuccess", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.showSuccess();
        }
    }

    public class ShowAbortCommand extends ViewCommand<DesktopPromoView> {
        ShowAbortCommand() {
            super("showAbort", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.showAbort();
        }
    }
}
