/*
 * Implements the promo view on Moxy's MvpViewState, with one ViewCommand class per call. Each
 * method queues its command through viewCommands and stops if no screen is attached. Otherwise it
 * runs the call on every attached view and finishes with afterApply. The three content commands
 * use AddToEndSingleStrategy and closeScreen uses OneExecutionStateStrategy.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of the back-up & sync promo; its content is replayed, closing runs once.
 */
public class PromoViewState extends MvpViewState<PromoView> implements PromoView {

    @Override
    public void showInitialState() {
        ShowInitialStateCommand command = new ShowInitialStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PromoView view : views) {
            view.showInitialState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showOnboarding() {
        ShowOnboardingCommand command = new ShowOnboardingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PromoView view : views) {
            view.showOnboarding();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBackupOffer() {
        ShowBackupOfferCommand command = new ShowBackupOfferCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PromoView view : views) {
            view.showBackupOffer();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        // With no view attached the method returns before afterApply, so closeScreen stays queued,
        // closes the next screen that attaches, and then leaves the queue.
        if (hasNotView()) return;

        for (PromoView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showInitialState, showOnboarding and showBackupOffer are three separate command kinds, so
     * one does not replace another in the queue. After showInitialState then showBackupOffer, a
     * screen that attaches replays both, initial state first.
     */
    public class ShowInitialStateCommand extends ViewCommand<PromoView> {
        ShowInitialStateCommand() {
            super("showInitialState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PromoView view) {
            view.showInitialState();
        }
    }

    public class ShowOnboardingCommand extends ViewCommand<PromoView> {
        ShowOnboardingCommand() {
            super("showOnboarding", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PromoView view) {
            view.showOnboarding();
        }
    }

    public class ShowBackupOfferCommand extends ViewCommand<PromoView> {
        ShowBackupOfferCommand() {
            super("showBackupOffer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PromoView view) {
            view.showBackupOffer();
        }
    }

    public class CloseScreenCommand extends ViewCommand<PromoView> {
        CloseScreenCommand() {
            // OneExecutionStateStrategy stops closing from being replayed after it has run, so a
            // screen attached later is not closed again.
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PromoView view) {
            view.closeScreen();
        }
    }
}
