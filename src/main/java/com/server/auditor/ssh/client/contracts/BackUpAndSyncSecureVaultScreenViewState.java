/*
 * Records each BackUpAndSyncSecureVaultScreenView call as a command in Moxy's queue, then forwards
 * it to every attached view. Each method builds its command, passes it to beforeApply, and returns
 * early when no view is attached. Otherwise it calls the views and finishes with afterApply. The
 * strategy named in each command's constructor decides what stays queued for a view that attaches
 * later.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of the secure vault step; the set-up is replayed, the outcomes run once.
 */
public class BackUpAndSyncSecureVaultScreenViewState extends MvpViewState<BackUpAndSyncSecureVaultScreenView> implements BackUpAndSyncSecureVaultScreenView {

    @Override
    public void initViews() {
        InitViewsCommand command = new InitViewsCommand();
        // The call is queued before the view check, so a screen that attaches later can still
        // receive it.
        viewCommands.beforeApply(command);

        // With no view attached, afterApply is skipped, so a one-run command stays queued until
        // the next attach.
        if (hasNotView()) return;

        for (BackUpAndSyncSecureVaultScreenView view : views) {
            view.initViews();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showVaultDisabled() {
        ShowVaultDisabledCommand command = new ShowVaultDisabledCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncSecureVaultScreenView view : views) {
            view.showVaultDisabled();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onVaultReady() {
        OnVaultReadyCommand command = new OnVaultReadyCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncSecureVaultScreenView view : views) {
            view.onVaultReady();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewsCommand extends ViewCommand<BackUpAndSyncSecureVaultScreenView> {
        InitViewsCommand() {
            // AddToEndSingleStrategy drops any earlier InitViewsCommand by class before appending
            // this one, so replay calls initViews a single time however often it was called.
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncSecureVaultScreenView view) {
            view.initViews();
        }
    }

    public class ShowVaultDisabledCommand extends ViewCommand<BackUpAndSyncSecureVaultScreenView> {
        ShowVaultDisabledCommand() {
            super("showVaultDisabled", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncSecureVaultScreenView view) {
            view.showVaultDisabled();
        }
    }

    /**
     * OneExecutionStateStrategy removes the command once it reaches a view. For example, if
     * onVaultReady is called while detached, the next view gets initViews and then onVaultReady,
     * and any view after that gets only initViews.
     */
    public class OnVaultReadyCommand extends ViewCommand<BackUpAndSyncSecureVaultScreenView> {
        OnVaultReadyCommand() {
            super("onVaultReady", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncSecureVaultScreenView view) {
            view.onVaultReady();
        }
    }
}
