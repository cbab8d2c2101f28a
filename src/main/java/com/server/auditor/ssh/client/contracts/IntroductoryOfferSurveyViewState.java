/*
 * Queues and forwards the survey flow's screen commands to every attached
 * IntroductoryOfferSurveyView through Moxy's view state. Each interface method wraps its arguments
 * in a matching ViewCommand and hands it to viewCommands.beforeApply so the strategy can record
 * it. It then calls the same method on each attached view and finally calls afterApply so the
 * strategy can drop or keep the command. When no view is attached the method returns after
 * beforeApply, leaving the command queued for replay when a view attaches. Only initView keeps its
 * command after delivery; every other command runs once.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Callers use this in place of the view, so commands sent while no view is attached are kept
 * rather than lost.
 */
public class IntroductoryOfferSurveyViewState extends MvpViewState<IntroductoryOfferSurveyView> implements IntroductoryOfferSurveyView {

    /**
     * Forwards the app-usage bar's maximum; while no view is attached the command waits in the
     * queue and reaches the next view that attaches, after which it is removed and later views do
     * not receive it again.
     */
    @Override
    public void setAppUsageSurveyProgressBarMaxValue(int maxValue) {
        SetAppUsageSurveyProgressBarMaxValueCommand command = new SetAppUsageSurveyProgressBarMaxValueCommand(maxValue);
        // Registering before the attached-view check is what lets the strategy keep the command
        // when hasNotView returns early.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the one-execution strategy has not yet removed the
        // command.
        if (hasNotView()) return;

        // views can hold more than one attached view; each receives the same value in turn.
        for (IntroductoryOfferSurveyView view : views) {
            view.setAppUsageSurveyProgressBarMaxValue(maxValue);
        }

        // With a view present, OneExecutionStateStrategy removes the command here, so a view
        // attaching later will not see this value replayed.
        viewCommands.afterApply(command);
    }

    /**
     * Navigation runs once: if called while detached it fires on the next attach, and it is not
     * repeated for views that attach afterwards.
     */
    @Override
    public void navigateToNetworkErrorScreen() {
        NavigateToNetworkErrorScreenCommand command = new NavigateToNetworkErrorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.navigateToNetworkErrorScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same queue-then-forward sequence as the app-usage bar maximum, applied to the manage-devices
     * bar.
     */
    @Override
    public void setManageDevicesSurveyProgressBarMaxValue(int maxValue) {
        SetManageDevicesSurveyProgressBarMaxValueCommand command = new SetManageDevicesSurveyProgressBarMaxValueCommand(maxValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.setManageDevicesSurveyProgressBarMaxValue(maxValue);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued commands replay in call order, so a maximum set before a progress update while
     * detached still reaches the view ahead of that update.
     */
    @Override
    public void setNeededToolsSurveyProgressBarMaxValue(int maxValue) {
        SetNeededToolsSurveyProgressBarMaxValueCommand command = new SetNeededToolsSurveyProgressBarMaxValueCommand(maxValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.setNeededToolsSurveyProgressBarMaxValue(maxValue);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each progress update is queued separately: two calls with 1 then 2 while detached are both
     * replayed, in that order, when a view attaches.
     */
    @Override
    public void updateManageDevicesSurveyProgressBar(int progress) {
        UpdateManageDevicesSurveyProgressBarCommand command = new UpdateManageDevicesSurveyProgressBarCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.updateManageDevicesSurveyProgressBar(progress);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses AddToEndSingleStrategy: a new call replaces any earlier queued InitViewCommand, and the
     * kept command replays to every view that attaches later, not just the first.
     */
    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.initView();
        }

        // For this strategy afterApply leaves the command in the queue, unlike every other method
        // in this class.
        viewCommands.afterApply(command);
    }

    /**
     * Like the other progress updates it is delivered once; a call made while detached is held and
     * replayed on the next attach.
     */
    @Override
    public void updateNeededToolsSurveyProgressBar(int progress) {
        UpdateNeededToolsSurveyProgressBarCommand command = new UpdateNeededToolsSurveyProgressBarCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.updateNeededToolsSurveyProgressBar(progress);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot command, so a back navigation is not repeated when a view attaches again later.
     */
    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Delivered once like the navigation calls; a call made while detached still closes the flow
     * when a view next attaches.
     */
    @Override
    public void closeFlow() {
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Show and hide are separate one-shot commands, so a queued show is not replaced by a later
     * hide; both replay in call order when a view attaches.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot navigation; once an attached view has run it, it is gone from the queue and not
     * replayed.
     */
    @Override
    public void navigateToFreeForStudentsScreen() {
        NavigateToFreeForStudentsScreenCommand command = new NavigateToFreeForStudentsScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.navigateToFreeForStudentsScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The view state keeps no visibility flag, so a hide without a preceding show is passed
     * straight to the views.
     */
    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.hideProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Progress values are forwarded unchanged; no clamping against the bar's maximum happens here.
     */
    @Override
    public void updateAppUsageSurveyProgressBar(int progress) {
        UpdateAppUsageSurveyProgressBarCommand command = new UpdateAppUsageSurveyProgressBarCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.updateAppUsageSurveyProgressBar(progress);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The granted value travels inside the command, so a replay after a detached call delivers the
     * same object that was passed in.
     */
    @Override
    public void navigateToCongratulationsScreen(IntroductoryOfferGranted granted) {
        NavigateToCongratulationsScreenCommand command = new NavigateToCongratulationsScreenCommand(granted);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.navigateToCongratulationsScreen(granted);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot like the network-error navigation: held if no view is attached, then removed after
     * it runs.
     */
    @Override
    public void navigateToErrorScreen() {
        NavigateToErrorScreenCommand command = new NavigateToErrorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IntroductoryOfferSurveyView view : views) {
            view.navigateToErrorScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy removes any earlier queued command of this same type when this one is
     * added.
     */
    public class InitViewCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        /**
         * Called by the view state when replaying the queue to a newly attached view.
         */
        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.initView();
        }
    }

    public class NavigateToFreeForStudentsScreenCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        NavigateToFreeForStudentsScreenCommand() {
            super("navigateToFreeForStudentsScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.navigateToFreeForStudentsScreen();
        }
    }

    /**
     * Holds the grant reference exactly as passed, for use on delivery or replay.
     */
    public class NavigateToCongratulationsScreenCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final IntroductoryOfferGranted granted;

        NavigateToCongratulationsScreenCommand(IntroductoryOfferGranted granted) {
            super("navigateToCongratulationsScreen", OneExecutionStateStrategy.class);
            this.granted = granted;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.navigateToCongratulationsScreen(granted);
        }
    }

    /**
     * Captures the progress value at call time, so a replay uses the number sent then and not any
     * later one.
     */
    public class UpdateAppUsageSurveyProgressBarCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final int progress;

        UpdateAppUsageSurveyProgressBarCommand(int progress) {
            super("updateAppUsageSurveyProgressBar", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.updateAppUsageSurveyProgressBar(progress);
        }
    }

    public class UpdateManageDevicesSurveyProgressBarCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final int progress;

        UpdateManageDevicesSurveyProgressBarCommand(int progress) {
            super("updateManageDevicesSurveyProgressBar", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.updateManageDevicesSurveyProgressBar(progress);
        }
    }

    public class UpdateNeededToolsSurveyProgressBarCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final int progress;

        UpdateNeededToolsSurveyProgressBarCommand(int progress) {
            super("updateNeededToolsSurveyProgressBar", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.updateNeededToolsSurveyProgressBar(progress);
        }
    }

    /**
     * The int maximum is fixed into the command when the method is called, so a queued replay
     * carries that exact value.
     */
    public class SetAppUsageSurveyProgressBarMaxValueCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final int maxValue;

        SetAppUsageSurveyProgressBarMaxValueCommand(int maxValue) {
            super("setAppUsageSurveyProgressBarMaxValue", OneExecutionStateStrategy.class);
            this.maxValue = maxValue;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.setAppUsageSurveyProgressBarMaxValue(maxValue);
        }
    }

    public class SetManageDevicesSurveyProgressBarMaxValueCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final int maxValue;

        SetManageDevicesSurveyProgressBarMaxValueCommand(int maxValue) {
            super("setManageDevicesSurveyProgressBarMaxValue", OneExecutionStateStrategy.class);
            this.maxValue = maxValue;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.setManageDevicesSurveyProgressBarMaxValue(maxValue);
        }
    }

    public class SetNeededToolsSurveyProgressBarMaxValueCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final int maxValue;

        SetNeededToolsSurveyProgressBarMaxValueCommand(int maxValue) {
            super("setNeededToolsSurveyProgressBarMaxValue", OneExecutionStateStrategy.class);
            this.maxValue = maxValue;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.setNeededToolsSurveyProgressBarMaxValue(maxValue);
        }
    }

    public class NavigateBackCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.navigateBack();
        }
    }

    public class CloseFlowCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.closeFlow();
        }
    }

    public class NavigateToErrorScreenCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        NavigateToErrorScreenCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.navigateToErrorScreen();
        }
    }

    public class NavigateToNetworkErrorScreenCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        NavigateToNetworkErrorScreenCommand() {
            super("navigateToNetworkErrorScreen", OneExecutionStateStrategy.class);
        }

        /**
         * viewStateType here is the view receiving the command, as in the other apply methods.
         */
        @Override
        public void apply(IntroductoryOfferSurveyView viewStateType) {
            viewStateType.navigateToNetworkErrorScreen();
        }
    }

    /**
     * Carries no data; apply only triggers the dialog call on the given view.
     */
    public class HideProgressDialogCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.hideProgressDialog();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showProgressDialog();
        }
    }
}
