/*
 * Queues and forwards calls for an IntroductoryOfferView using Moxy's view-state mechanism. Each
 * public method wraps its arguments in a ViewCommand and passes it to viewCommands.beforeApply, so
 * the command's strategy can place it in the shared queue. It then forwards the call to every
 * attached view and calls afterApply. If no view is attached, the method returns after queuing,
 * and the command is replayed through its apply method once a view attaches. Every command except
 * initView uses OneExecutionStateStrategy and is dropped after it runs; initView uses
 * AddToEndSingleStrategy and stays for later views.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;
import com.server.auditor.ssh.client.billing.BillingSubscriptionType;
import com.server.auditor.ssh.client.presenters.IntroductoryOfferPresenter;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * views and viewCommands are inherited from MvpViewState: views holds the currently attached
 * views, and viewCommands is the single queue that every method below writes to.
 */
public class SubscriptionViewState extends MvpViewState<IntroductoryOfferView> implements IntroductoryOfferView {

    /**
     * Carries the position and price so the same update can be replayed on a view that was not
     * attached when the presenter made the call.
     */
    public
    class UpdateMonthlyIntroductoryOfferButtonCommand extends ViewCommand<IntroductoryOfferView> {
        public final int position;
        public final String price;

        UpdateMonthlyIntroductoryOfferButtonCommand(int position, String price) {
            // The string is the command tag; OneExecutionStateStrategy removes the command from
            // the queue after it has been applied, so a button update is not replayed on later
            // attaches.
            super("updateMonthlyIntroductoryOfferButton", OneExecutionStateStrategy.class);
            this.position = position;
            this.price = price;
        }

        /**
         * Runs when the queue is replayed to a view, for example when one attaches after the call
         * was made while no views were present.
         */
        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.updateMonthlyIntroductoryOfferButton(position, price);
        }
    }

    /**
     * The command is built before anything else so it can sit in the queue even when no view
     * receives the call now.
     */
    @Override
    public void updateMonthlyIntroductoryOfferButton(int position, String price) {
        UpdateMonthlyIntroductoryOfferButtonCommand command = new UpdateMonthlyIntroductoryOfferButtonCommand(position, price);
        // beforeApply has to run before the hasNotView check, otherwise a call made while detached
        // would be lost instead of replayed later.
        viewCommands.beforeApply(command);

        // With zero attached views the command stays queued and afterApply is skipped, so the
        // one-shot strategy cannot remove it before any view has seen it.
        if (hasNotView()) {
            return;
        }

        // Calls each attached view directly instead of through command.apply; with two attached
        // views, both get the update.
        for (IntroductoryOfferView view: views) {
            view.updateMonthlyIntroductoryOfferButton(position, price);
        }

        // After all views have handled the call, OneExecutionStateStrategy drops the command so a
        // view attaching later does not repeat it.
        viewCommands.afterApply(command);
    }

    /**
     * Holds the charge date so a view that attaches later still receives it on replay.
     */
    public
    class UpdatePaymentChargeInfoCommand extends ViewCommand<IntroductoryOfferView> {
        public final Calendar date;

        UpdatePaymentChargeInfoCommand(Calendar date) {
            super("updatePaymentChargeInfo", OneExecutionStateStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.updatePaymentChargeInfo(date);
        }
    }

    /**
     * Follows the same queue, early-return and forward sequence as the monthly button update.
     */
    @Override
    public void updatePaymentChargeInfo(Calendar calendar) {
        UpdatePaymentChargeInfoCommand command = new UpdatePaymentChargeInfoCommand(calendar);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.updatePaymentChargeInfo(calendar);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A command without arguments needs no fields; the queued instance alone records that the call
     * was made.
     */
    public
    class HideProcessingPurchaseDialogCommand extends ViewCommand<IntroductoryOfferView> {

        HideProcessingPurchaseDialogCommand() {
            super("hideProcessingPurchaseDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.hideProcessingPurchaseDialog();
        }
    }

    /**
     * Paired with showProcessingPurchaseDialog: if both are called while detached, both stay
     * queued and are replayed in the order they were called, so show still comes before hide.
     */
    @Override
    public void hideProcessingPurchaseDialog() {
        HideProcessingPurchaseDialogCommand command = new HideProcessingPurchaseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.hideProcessingPurchaseDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps the acknowledgement info so a view attaching later is given the same object the
     * presenter passed.
     */
    public
    class AcknowledgePurchasedSubscriptionCommand extends ViewCommand<IntroductoryOfferView> {
        public final AcknowledgeSubscriptionInfo info;

        AcknowledgePurchasedSubscriptionCommand(AcknowledgeSubscriptionInfo info) {
            super("acknowledgePurchasedSubscription", OneExecutionStateStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.acknowledgePurchasedSubscription(info);
        }
    }

    /**
     * The acknowledgement is one-shot like the other billing commands, so a reattached view does
     * not acknowledge the same purchase twice.
     */
    @Override
    public void acknowledgePurchasedSubscription(AcknowledgeSubscriptionInfo info) {
        AcknowledgePurchasedSubscriptionCommand command = new AcknowledgePurchasedSubscriptionCommand(info);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.acknowledgePurchasedSubscription(info);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps the chosen trial type so a view attached later applies the same selection.
     */
    public
    class SelectIntroductoryOfferCommand extends ViewCommand<IntroductoryOfferView> {
        public final IntroductoryOfferPresenter.TrialType offer;

        SelectIntroductoryOfferCommand(IntroductoryOfferPresenter.TrialType offer) {
            super("selectIntroductoryOffer", OneExecutionStateStrategy.class);
            this.offer = offer;
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.selectIntroductoryOffer(offer);
        }
    }

    @Override
    public void selectIntroductoryOffer(IntroductoryOfferPresenter.TrialType offer) {
        SelectIntroductoryOfferCommand command = new SelectIntroductoryOfferCommand(offer);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.selectIntroductoryOffer(offer);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The only command here using AddToEndSingleStrategy: any earlier InitViewCommand is removed
     * and this one is appended. It is not removed after being applied, so each view that attaches
     * later is initialised once on replay.
     */
    public
    class InitViewCommand extends ViewCommand<IntroductoryOfferView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Calling initView repeatedly keeps a single init entry in the queue instead of piling up
     * copies.
     */
    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.initView();
        }

        // For AddToEndSingleStrategy afterApply leaves the queue unchanged, which keeps initView
        // available for later replay.
        viewCommands.afterApply(command);
    }

    /**
     * Navigation is one-shot, so a view that attaches again after this command was applied is not
     * sent to the congratulations screen a second time.
     */
    public
    class NavigateToCongratulationsScreenCommand extends ViewCommand<IntroductoryOfferView> {
        public final Calendar date;

        NavigateToCongratulationsScreenCommand(Calendar date) {
            super("navigateToCongratulationsScreen", OneExecutionStateStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.navigateToCongratulationsScreen(date);
        }
    }

    @Override
    public void navigateToCongratulationsScreen(Calendar calendar) {
        NavigateToCongratulationsScreenCommand command = new NavigateToCongratulationsScreenCommand(calendar);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.navigateToCongratulationsScreen(calendar);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Like the monthly button command with an added period string; all three values are replayed
     * together.
     */
    public
    class UpdateAnnualIntroductoryOfferButtonCommand extends ViewCommand<IntroductoryOfferView> {
        public final int position;
        public final String price;
        public final String period;

        UpdateAnnualIntroductoryOfferButtonCommand(int position, String price, String period) {
            super("updateAnnualIntroductoryOfferButton", OneExecutionStateStrategy.class);
            this.position = position;
            this.price = price;
            this.period = period;
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.updateAnnualIntroductoryOfferButton(position, price, period);
        }
    }

    /**
     * The same sequence as the monthly update; the extra period argument is forwarded unchanged to
     * each view.
     */
    @Override
    public void updateAnnualIntroductoryOfferButton(int position, String price, String period) {
        UpdateAnnualIntroductoryOfferButtonCommand command = new UpdateAnnualIntroductoryOfferButtonCommand(position, price, period);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.updateAnnualIntroductoryOfferButton(position, price, period);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Once applied, the error command is removed, so a later attach does not show the message
     * again.
     */
    public
    class ShowCantRestoreSubscriptionErrorMessageCommand extends ViewCommand<IntroductoryOfferView> {

        ShowCantRestoreSubscriptionErrorMessageCommand() {
            super("showCantRestoreSubscriptionErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.showCantRestoreSubscriptionErrorMessage();
        }
    }

    /**
     * A call made while detached is shown when a view next attaches and is then discarded.
     */
    @Override
    public void showCantRestoreSubscriptionErrorMessage() {
        ShowCantRestoreSubscriptionErrorMessageCommand command = new ShowCantRestoreSubscriptionErrorMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.showCantRestoreSubscriptionErrorMessage();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Restore and buy are forwarded as view calls, so the view implementation, not this class,
     * performs the billing action.
     */
    public
    class RestoreSubscriptionCommand extends ViewCommand<IntroductoryOfferView> {

        RestoreSubscriptionCommand() {
            super("restoreSubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.restoreSubscription();
        }
    }

    /**
     * Queued restores wait for a view, because the one-shot strategy only removes a command after
     * afterApply has run.
     */
    @Override
    public void restoreSubscription() {
        RestoreSubscriptionCommand command = new RestoreSubscriptionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.restoreSubscription();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The boolean is passed through unchanged; what it selects is decided by the view
     * implementation.
     */
    public
    class NavigateToBeforeSurveyScreenCommand extends ViewCommand<IntroductoryOfferView> {
        public final boolean beforeSurvey;

        NavigateToBeforeSurveyScreenCommand(boolean beforeSurvey) {
            super("navigateToBeforeSurveyScreen", OneExecutionStateStrategy.class);
            this.beforeSurvey = beforeSurvey;
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.navigateToBeforeSurveyScreen(beforeSurvey);
        }
    }

    /**
     * Forwards the navigation flag to each attached view, or leaves it queued for one-time replay
     * when none is attached.
     */
    @Override
    public void navigateToBeforeSurveyScreen(boolean beforeSurvey) {
        NavigateToBeforeSurveyScreenCommand command = new NavigateToBeforeSurveyScreenCommand(beforeSurvey);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.navigateToBeforeSurveyScreen(beforeSurvey);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stores the Pro subscription type chosen by the presenter so a delayed view still buys the
     * same product.
     */
    public
    class BuySubscriptionCommand extends ViewCommand<IntroductoryOfferView> {
        public final BillingSubscriptionType.Pro subscription;

        BuySubscriptionCommand(BillingSubscriptionType.Pro subscription) {
            super("buySubscription", OneExecutionStateStrategy.class);
            this.subscription = subscription;
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.buySubscription(subscription);
        }
    }

    /**
     * If no view is attached, the purchase request waits in the queue and starts once a view
     * attaches, since the strategy removes it only after it has been applied.
     */
    @Override
    public void buySubscription(BillingSubscriptionType.Pro subscription) {
        BuySubscriptionCommand command = new BuySubscriptionCommand(subscription);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.buySubscription(subscription);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opening the support page is one-shot, so reattaching a view does not reopen it.
     */
    public
    class OpenSupportSitePageCommand extends ViewCommand<IntroductoryOfferView> {

        OpenSupportSitePageCommand() {
            super("openSupportSitePage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.openSupportSitePage();
        }
    }

    /**
     * Forwarded like the other no-argument commands, with the same early return while no view is
     * attached.
     */
    @Override
    public void openSupportSitePage() {
        OpenSupportSitePageCommand command = new OpenSupportSitePageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.openSupportSitePage();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The processing dialog command stores nothing; its position in the queue relative to the hide
     * command is what matters on replay.
     */
    public
    class ShowProcessingPurchaseDialogCommand extends ViewCommand<IntroductoryOfferView> {

        ShowProcessingPurchaseDialogCommand() {
            super("showProcessingPurchaseDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.showProcessingPurchaseDialog();
        }
    }

    /**
     * Each attached view shows its own processing dialog; with none attached, the show waits in
     * the queue.
     */
    @Override
    public void showProcessingPurchaseDialog() {
        ShowProcessingPurchaseDialogCommand command = new ShowProcessingPurchaseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.showProcessingPurchaseDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A no-argument one-shot command for the billing-unavailable message.
     */
    public
    class ShowBillingServicesUnavailableMessageCommand extends ViewCommand<IntroductoryOfferView> {

        ShowBillingServicesUnavailableMessageCommand() {
            super("showBillingServicesUnavailableMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferView mvpView) {
            mvpView.showBillingServicesUnavailableMessage();
        }
    }

    /**
     * Queued like every other one-shot command, so a message raised while detached still reaches
     * the next attached view once.
     */
    @Override
    public void showBillingServicesUnavailableMessage() {
        ShowBillingServicesUnavailableMessageCommand command = new ShowBillingServicesUnavailableMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntroductoryOfferView view: views) {
            view.showBillingServicesUnavailableMessage();
        }

        // Removing the one-shot command here means views attaching afterward do not see the
        // unavailable message again.
        viewCommands.afterApply(command);
    }
}
