/*
 * Moxy view state for BackUpAndSyncProgressView: each call becomes a command that its strategy
 * queues, is forwarded to every attached view, and is replayed when a view attaches. All three
 * commands use AddToEndSingleStrategy, so each keeps only its latest instance.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * View state of the progress step; each state is replayed.
 */
public class BackUpAndSyncProgressViewState extends MvpViewState<BackUpAndSyncProgressView> implements BackUpAndSyncProgressView {

    @Override
    public void showInitialState() {
        ShowInitialStateCommand command = new ShowInitialStateCommand();
        viewCommands.beforeApply(command);

        // Without an attached view the call is only queued, and afterApply is skipped.
        if (hasNotView()) return;

        for (BackUpAndSyncProgressView view : views) {
            view.showInitialState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void syncAndOpenDesktopPromo() {
        // This command stays queued like the others, so syncAndOpenDesktopPromo is called again on
        // every view that attaches later, not just once.
        SyncAndOpenDesktopPromoCommand command = new SyncAndOpenDesktopPromoCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncProgressView view : views) {
            view.syncAndOpenDesktopPromo();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgressIndicator() {
        ShowProgressIndicatorCommand command = new ShowProgressIndicatorCommand();
        // Showing the indicator does not remove ShowInitialStateCommand; as different classes,
        // both stay queued and replay in the order they were last called.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncProgressView view : views) {
            view.showProgressIndicator();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The tag string matches the method name; AddToEndSingleStrategy matches by command class.
     */
    public class ShowInitialStateCommand extends ViewCommand<BackUpAndSyncProgressView> {
        ShowInitialStateCommand() {
            super("showInitialState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncProgressView view) {
            view.showInitialState();
        }
    }

    public class SyncAndOpenDesktopPromoCommand extends ViewCommand<BackUpAndSyncProgressView> {
        SyncAndOpenDesktopPromoCommand() {
            super("syncAndOpenDesktopPromo", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncProgressView view) {
            view.syncAndOpenDesktopPromo();
        }
    }

    public class ShowProgressIndicatorCommand extends ViewCommand<BackUpAndSyncProgressView> {
        ShowProgressIndicatorCommand() {
            super("showProgressIndicator", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncProgressView view) {
            view.showProgressIndicator();
        }
    }
}
