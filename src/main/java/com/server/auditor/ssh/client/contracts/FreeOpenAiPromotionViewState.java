/*
 * Records each FreeOpenAiPromotionView call as a command in Moxy's queue and forwards it to all
 * attached views. Every command uses AddToEndSingleStrategy, which removes an earlier command of
 * the same class and appends the new one. A later view therefore receives the newest call of each
 * method, in the order those calls were made.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * View state of the free AI-feature promotion; each state is replayed.
 */
public class FreeOpenAiPromotionViewState extends MvpViewState<FreeOpenAiPromotionView> implements FreeOpenAiPromotionView {

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        // The command is queued before the view check, so the call is kept even when no view is
        // attached yet.
        viewCommands.beforeApply(command);

        // Without a view, the method stops before afterApply, and the command waits in the queue
        // for the next attach.
        if (hasNotView()) return;

        for (FreeOpenAiPromotionView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTrialPeriod(SubscriptionPeriodInfo period) {
        // The period is captured in the command, so a replay passes the same
        // SubscriptionPeriodInfo object that was given here.
        ShowTrialPeriodCommand command = new ShowTrialPeriodCommand(period);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FreeOpenAiPromotionView view : views) {
            view.showTrialPeriod(period);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hidePromoBanner() {
        HidePromoBannerCommand command = new HidePromoBannerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FreeOpenAiPromotionView view : views) {
            view.hidePromoBanner();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setPromoVisibility(int visibility) {
        // hidePromoBanner and setPromoVisibility use separate command classes, so both stay
        // queued. For example, the calls setPromoVisibility, hidePromoBanner, setPromoVisibility
        // leave the queue as hidePromoBanner and then setPromoVisibility with the last value,
        // replayed in that order.
        SetPromoVisibilityCommand command = new SetPromoVisibilityCommand(visibility);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FreeOpenAiPromotionView view : views) {
            view.setPromoVisibility(visibility);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showStatus() {
        ShowStatusCommand command = new ShowStatusCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FreeOpenAiPromotionView view : views) {
            view.showStatus();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<FreeOpenAiPromotionView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FreeOpenAiPromotionView view) {
            view.initView();
        }
    }

    public class ShowTrialPeriodCommand extends ViewCommand<FreeOpenAiPromotionView> {
        /**
         * The field is final, so every replay of this command passes the value it was created
         * with.
         */
        public final SubscriptionPeriodInfo period;

        ShowTrialPeriodCommand(SubscriptionPeriodInfo period) {
            super("showTrialPeriod", AddToEndSingleStrategy.class);
            this.period = period;
        }

        @Override
        public void apply(FreeOpenAiPromotionView view) {
            view.showTrialPeriod(period);
        }
    }

    public class HidePromoBannerCommand extends ViewCommand<FreeOpenAiPromotionView> {
        HidePromoBannerCommand() {
            super("hidePromoBanner", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FreeOpenAiPromotionView view) {
            view.hidePromoBanner();
        }
    }

    public class SetPromoVisibilityCommand extends ViewCommand<FreeOpenAiPromotionView> {
        public final int visibility;

        SetPromoVisibilityCommand(int visibility) {
            super("setPromoVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(FreeOpenAiPromotionView view) {
            view.setPromoVisibility(visibility);
        }
    }

    public class ShowStatusCommand extends ViewCommand<FreeOpenAiPromotionView> {
        ShowStatusCommand() {
            // The command is tagged showStatus, but AddToEndSingleStrategy matches by command
            // class, so the tag plays no part in which call is kept.
            super("showStatus", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FreeOpenAiPromotionView view) {
            view.showStatus();
        }
    }
}
