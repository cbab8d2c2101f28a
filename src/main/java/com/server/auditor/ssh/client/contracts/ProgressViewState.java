/*
 * Implements a generic progress view on Moxy's MvpViewState. Every method wraps its call in a
 * ViewCommand and queues it through viewCommands.beforeApply. It returns early when no screen is
 * attached; otherwise it calls every attached view and then afterApply. Five commands use
 * AddToEndSingleStrategy, which drops any earlier queued command of the same kind and appends the
 * new one, so each attach replays them in the order of their latest calls. showMessage uses
 * OneExecutionStateStrategy and leaves the queue once it has run.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of a screen that runs a background operation; its states are replayed, the message runs once.
 */
public class ProgressViewState extends MvpViewState<ProgressView> implements ProgressView {

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        // Queuing comes first, so a call made while detached is still in the queue for the next
        // attach.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProgressView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProgressView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProgressView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProgressView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onDone() {
        OnDoneCommand command = new OnDoneCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProgressView view : views) {
            view.onDone();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProgressView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Loading and hiding it are separate command kinds, so neither removes the other. After
     * showLoading then hideLoading, the queue holds both, and a new screen replays show then hide.
     * A second showLoading moves it behind hideLoading, so the replay ends with loading shown.
     */
    public class ShowLoadingCommand extends ViewCommand<ProgressView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<ProgressView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.hideLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ProgressView> {
        ShowErrorCommand() {
            super("showError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.showError();
        }
    }

    public class HideProgressCommand extends ViewCommand<ProgressView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.hideProgress();
        }
    }

    /**
     * OnDoneCommand also uses AddToEndSingleStrategy, so a screen that attaches after onDone
     * receives onDone again on replay.
     */
    public class OnDoneCommand extends ViewCommand<ProgressView> {
        OnDoneCommand() {
            super("onDone", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.onDone();
        }
    }

    public class ShowMessageCommand extends ViewCommand<ProgressView> {
        /**
         * The message is stored on the command so that a queued showMessage can still deliver its
         * text when a view attaches later.
         */
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProgressView view) {
            view.showMessage(message);
        }
    }
}
