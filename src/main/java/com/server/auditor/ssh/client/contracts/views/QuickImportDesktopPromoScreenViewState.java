/*
 * Records every view call as a Moxy command before passing it to the attached views, so a view
 * that attaches later is brought up to date from the stored commands. Each method builds its
 * command, hands it to viewCommands.beforeApply, runs it on all attached views, then calls
 * afterApply. Each command's strategy decides what stays stored: the initial, button and promo
 * states use AddToEndSingleStrategy, and the two exits use OneExecutionStateStrategy.
 */
package com.server.auditor.ssh.client.contracts.views;

import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter;
import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of the quick-import desktop promo; the button and promo state are replayed, closing runs once.
 */
public class QuickImportDesktopPromoScreenViewState extends MvpViewState<QuickImportDesktopPromoScreenView> implements QuickImportDesktopPromoScreenView {

    @Override
    public void showInitialState() {
        ShowInitialStateCommand command = new ShowInitialStateCommand();
        // beforeApply lets the strategy update the stored queue first, so the command is kept even
        // when no view is attached. Under AddToEndSingleStrategy, an older command with the same
        // tag is replaced by this one at the end of the queue.
        viewCommands.beforeApply(command);

        // With no view attached, the call ends here and afterApply is skipped; the stored command
        // is applied when a view attaches.
        if (hasNotView()) return;

        for (QuickImportDesktopPromoScreenView view : views) {
            view.showInitialState();
        }

        // afterApply lets the strategy act once the views have run the command; the one-execution
        // commands are dropped here, so they are not replayed.
        viewCommands.afterApply(command);
    }

    @Override
    public void showButtonState(ProgressButton.ButtonState state) {
        ShowButtonStateCommand command = new ShowButtonStateCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (QuickImportDesktopPromoScreenView view : views) {
            view.showButtonState(state);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPromoState(QuickImportDesktopPromoScreenPresenter.PromoState state) {
        ShowPromoStateCommand command = new ShowPromoStateCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (QuickImportDesktopPromoScreenView view : views) {
            view.showPromoState(state);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateButtonState(ProgressButton.ButtonState state) {
        // The tag "updateButtonState" differs from "showButtonState", so the queue can hold one of
        // each, and on reattach both run in the order of their latest calls.
        UpdateButtonStateCommand command = new UpdateButtonStateCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (QuickImportDesktopPromoScreenView view : views) {
            view.updateButtonState(state);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void dismiss() {
        DismissCommand command = new DismissCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (QuickImportDesktopPromoScreenView view : views) {
            view.dismiss();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        // Like dismiss, close runs once: if no view is attached, it waits in the queue, runs on
        // the next attach, and is then removed.
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (QuickImportDesktopPromoScreenView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    public class ShowInitialStateCommand extends ViewCommand<QuickImportDesktopPromoScreenView> {
        ShowInitialStateCommand() {
            super("showInitialState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(QuickImportDesktopPromoScreenView view) {
            view.showInitialState();
        }
    }

    /**
     * Keeps the state passed in, so the command can apply it again to a view attached later.
     */
    public class ShowButtonStateCommand extends ViewCommand<QuickImportDesktopPromoScreenView> {
        public final ProgressButton.ButtonState state;

        ShowButtonStateCommand(ProgressButton.ButtonState state) {
            super("showButtonState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(QuickImportDesktopPromoScreenView view) {
            view.showButtonState(state);
        }
    }

    public class ShowPromoStateCommand extends ViewCommand<QuickImportDesktopPromoScreenView> {
        public final QuickImportDesktopPromoScreenPresenter.PromoState state;

        ShowPromoStateCommand(QuickImportDesktopPromoScreenPresenter.PromoState state) {
            super("showPromoState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(QuickImportDesktopPromoScreenView view) {
            view.showPromoState(state);
        }
    }

    public class UpdateButtonStateCommand extends ViewCommand<QuickImportDesktopPromoScreenView> {
        public final ProgressButton.ButtonState state;

        UpdateButtonStateCommand(ProgressButton.ButtonState state) {
            super("updateButtonState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(QuickImportDesktopPromoScreenView view) {
            view.updateButtonState(state);
        }
    }

    /**
     * OneExecutionStateStrategy: the command is applied to the views present, then removed, so a
     * recreated view does not dismiss itself again.
     */
    public class DismissCommand extends ViewCommand<QuickImportDesktopPromoScreenView> {
        DismissCommand() {
            super("dismiss", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(QuickImportDesktopPromoScreenView view) {
            view.dismiss();
        }
    }

    public class CloseCommand extends ViewCommand<QuickImportDesktopPromoScreenView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(QuickImportDesktopPromoScreenView view) {
            view.close();
        }
    }
}
