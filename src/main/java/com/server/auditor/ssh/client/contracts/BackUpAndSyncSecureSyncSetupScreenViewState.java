/*
 * Moxy view state for BackUpAndSyncSecureSyncSetupScreenView. Each call builds a command, lets its
 * strategy file it in the queue, forwards it to every attached view and then calls afterApply. A
 * view that attaches later gets the queued commands replayed. Switch and sync states use
 * AddToEndSingleStrategy and keep their latest value. onSyncEnabled, showSyncDisabled,
 * showVaultSetup and showSyncSetup use OneExecutionStateStrategy and leave the queue after running
 * once.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of the secure sync set-up step; switch states are replayed, the step changes run once.
 */
public class BackUpAndSyncSecureSyncSetupScreenViewState extends MvpViewState<BackUpAndSyncSecureSyncSetupScreenView> implements BackUpAndSyncSecureSyncSetupScreenView {

    @Override
    public void initViews() {
        InitViewsCommand command = new InitViewsCommand();
        // The strategy sees the command first, so it is queued even when no view is attached.
        viewCommands.beforeApply(command);

        // A detached call ends here, and the command waits in the queue for the next attached
        // view.
        if (hasNotView()) return;

        for (BackUpAndSyncSecureSyncSetupScreenView view : views) {
            view.initViews();
        }

        // InitViewsCommand keeps its place in the queue after this, so initViews runs again on
        // each view that attaches.
        viewCommands.afterApply(command);
    }

    @Override
    public void updateSyncState(boolean enabled) {
        // Only the last sync state survives: updateSyncState(true) then updateSyncState(false)
        // leaves one command holding false.
        UpdateSyncStateCommand command = new UpdateSyncStateCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncSecureSyncSetupScreenView view : views) {
            view.updateSyncState(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onSyncEnabled() {
        // A one-shot event: queued here, then removed by afterApply once applied to a view.
        OnSyncEnabledCommand command = new OnSyncEnabledCommand();
        viewCommands.beforeApply(command);

        // If this returns, afterApply is skipped, so onSyncEnabled stays queued until a view
        // attaches, runs on it, and is then removed.
        if (hasNotView()) return;

        for (BackUpAndSyncSecureSyncSetupScreenView view : views) {
            view.onSyncEnabled();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSyncDisabled() {
        // showSyncDisabled is one-shot like onSyncEnabled, while updateSyncState holds the lasting
        // sync state that a reattached view is given.
        ShowSyncDisabledCommand command = new ShowSyncDisabledCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncSecureSyncSetupScreenView view : views) {
            view.showSyncDisabled();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showVaultSetup() {
        // If raised while detached, showVaultSetup and showSyncSetup both wait in the queue and
        // run once each, in call order, on the next attach.
        ShowVaultSetupCommand command = new ShowVaultSetupCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncSecureSyncSetupScreenView view : views) {
            view.showVaultSetup();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSyncSetup() {
        ShowSyncSetupCommand command = new ShowSyncSetupCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncSecureSyncSetupScreenView view : views) {
            view.showSyncSetup();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSecureSyncChecked(boolean checked) {
        // setSecureSyncChecked, setSyncSwitchEnabled and setSecureVaultEnabled are separate
        // classes, so setting one switch never drops the latest value of another.
        SetSecureSyncCheckedCommand command = new SetSecureSyncCheckedCommand(checked);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncSecureSyncSetupScreenView view : views) {
            view.setSecureSyncChecked(checked);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSyncSwitchEnabled(boolean enabled) {
        SetSyncSwitchEnabledCommand command = new SetSyncSwitchEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncSecureSyncSetupScreenView view : views) {
            view.setSyncSwitchEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSecureVaultEnabled(boolean enabled) {
        SetSecureVaultEnabledCommand command = new SetSecureVaultEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BackUpAndSyncSecureSyncSetupScreenView view : views) {
            view.setSecureVaultEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command classes carry their arguments in final fields so that a replay passes the same
     * value. The tag passed to super is the command's name, while AddToEndSingleStrategy matches
     * by class.
     */
    public class InitViewsCommand extends ViewCommand<BackUpAndSyncSecureSyncSetupScreenView> {
        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncSecureSyncSetupScreenView view) {
            view.initViews();
        }
    }

    public class UpdateSyncStateCommand extends ViewCommand<BackUpAndSyncSecureSyncSetupScreenView> {
        public final boolean enabled;

        UpdateSyncStateCommand(boolean enabled) {
            super("updateSyncState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(BackUpAndSyncSecureSyncSetupScreenView view) {
            view.updateSyncState(enabled);
        }
    }

    public class OnSyncEnabledCommand extends ViewCommand<BackUpAndSyncSecureSyncSetupScreenView> {
        OnSyncEnabledCommand() {
            // Created with OneExecutionStateStrategy, so once a view applies it the strategy's
            // afterApply removes it, and a later reattach does not repeat it.
            super("onSyncEnabled", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncSecureSyncSetupScreenView view) {
            view.onSyncEnabled();
        }
    }

    public class ShowSyncDisabledCommand extends ViewCommand<BackUpAndSyncSecureSyncSetupScreenView> {
        ShowSyncDisabledCommand() {
            super("showSyncDisabled", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncSecureSyncSetupScreenView view) {
            view.showSyncDisabled();
        }
    }

    public class ShowVaultSetupCommand extends ViewCommand<BackUpAndSyncSecureSyncSetupScreenView> {
        ShowVaultSetupCommand() {
            super("showVaultSetup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncSecureSyncSetupScreenView view) {
            view.showVaultSetup();
        }
    }

    public class ShowSyncSetupCommand extends ViewCommand<BackUpAndSyncSecureSyncSetupScreenView> {
        ShowSyncSetupCommand() {
            super("showSyncSetup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BackUpAndSyncSecureSyncSetupScreenView view) {
            view.showSyncSetup();
        }
    }

    public class SetSecureSyncCheckedCommand extends ViewCommand<BackUpAndSyncSecureSyncSetupScreenView> {
        /**
         * The checked value from the time of the call, reapplied on every view that attaches while
         * this command is the latest of its class.
         */
        public final boolean checked;

        SetSecureSyncCheckedCommand(boolean checked) {
            super("setSecureSyncChecked", AddToEndSingleStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(BackUpAndSyncSecureSyncSetupScreenView view) {
            view.setSecureSyncChecked(checked);
        }
    }

    public class SetSyncSwitchEnabledCommand extends ViewCommand<BackUpAndSyncSecureSyncSetupScreenView> {
        public final boolean enabled;

        SetSyncSwitchEnabledCommand(boolean enabled) {
            super("setSyncSwitchEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(BackUpAndSyncSecureSyncSetupScreenView view) {
            view.setSyncSwitchEnabled(enabled);
        }
    }

    public class SetSecureVaultEnabledCommand extends ViewCommand<BackUpAndSyncSecureSyncSetupScreenView> {
        public final boolean enabled;

        SetSecureVaultEnabledCommand(boolean enabled) {
            super("setSecureVaultEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(BackUpAndSyncSecureSyncSetupScreenView view) {
            view.setSecureVaultEnabled(enabled);
        }
    }
}
