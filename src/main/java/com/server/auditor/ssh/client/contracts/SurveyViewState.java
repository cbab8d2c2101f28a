/*
 * Moxy view state for SurveyView that lets a presenter drive the survey screen whether or not a
 * view is attached. Each method builds a command holding its argument and passes it to beforeApply
 * so the strategy can queue it. It then forwards the call to every attached view and calls
 * afterApply. Button-toggle, navigation and manage-devices commands use the one-execution strategy
 * and are dropped after delivery. initView and the continue-button state use add-to-end-single and
 * are replayed to a view that attaches or is recreated.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SurveyViewState extends MvpViewState<SurveyView> implements SurveyView {

    @Override
    public void sendCheckedManageDevicesInfo(IntroductoryOfferSurvey.ManageDevices manageDevices) {
        SendCheckedManageDevicesInfoCommand command = new SendCheckedManageDevicesInfoCommand(manageDevices);
        // beforeApply comes first so the command is queued even when no view is attached; moving
        // it after the check would drop calls made while the screen is detached.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the one-shot command is not removed and is delivered
        // once to the next view that attaches.
        if (hasNotView()) return;

        for (SurveyView view :views){
            view.sendCheckedManageDevicesInfo(manageDevices);
        }

        // Under the one-execution strategy this removes the command again, so the manage-devices
        // info is not resent when the view is recreated.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateNetworkDevicesButtonState(boolean selected) {
        // The selected flag is captured in the command so a queued call can be applied later with
        // the same value.
        UpdateNetworkDevicesButtonStateCommand command = new UpdateNetworkDevicesButtonStateCommand(selected);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SurveyView view :views){
            view.updateNetworkDevicesButtonState(selected);
        }

        // Once delivered, this toggle is removed from the queue, so a recreated view does not
        // receive it again.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // Init uses add-to-end-single, so repeated calls leave a single queued init, and a
        // recreated view is initialised again once.
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SurveyView view :views){
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        this.viewCommands.beforeApply(command);
        // Navigation is one-shot: if no view is attached it waits in the queue, and after delivery
        // it is removed so back is not repeated on recreation.
        if (hasNotView()) return;

        for (SurveyView view :views){
            view.navigateBack();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateCloudInfrastructureButtonState(boolean selected) {
        // Like the other category toggles, this command is one-shot, so two calls made while
        // detached both stay queued and are replayed in order; true then false leaves the button
        // deselected.
        UpdateCloudInfrastructureButtonStateCommand command = new UpdateCloudInfrastructureButtonStateCommand(selected);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SurveyView view :views){
            view.updateCloudInfrastructureButtonState(selected);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateOtherButtonState(boolean selected) {
        UpdateOtherButtonStateCommand command = new UpdateOtherButtonStateCommand(selected);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SurveyView view :views){
            view.updateOtherButtonState(selected);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToNextSurveyStage() {
        // Moving to the next stage is queued and delivered once, the same way as navigateBack.
        NavigateToNextSurveyStageCommand command = new NavigateToNextSurveyStageCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SurveyView view :views){
            view.navigateToNextSurveyStage();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateOnPremiseServersButtonState(boolean selected) {
        UpdateOnPremiseServersButtonStateCommand command = new UpdateOnPremiseServersButtonStateCommand(selected);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SurveyView view :views){
            view.updateOnPremiseServersButtonState(selected);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateHardwareButtonState(boolean selected) {
        UpdateHardwareButtonStateCommand command = new UpdateHardwareButtonStateCommand(selected);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SurveyView view :views){
            view.updateHardwareButtonState(selected);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateContinueButtonState(boolean enabled) {
        // Unlike the category toggles, this state is replayed. Add-to-end-single keeps only the
        // newest value, so calls with true then false leave one queued command holding false, and
        // a recreated view gets the button disabled.
        UpdateContinueButtonStateCommand command = new UpdateContinueButtonStateCommand(enabled);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SurveyView view :views){
            view.updateContinueButtonState(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateIoTDevicesButtonState(boolean selected) {
        UpdateIoTDevicesButtonStateCommand command = new UpdateIoTDevicesButtonStateCommand(selected);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SurveyView view : views) {
            view.updateIoTDevicesButtonState(selected);
        }

        this.viewCommands.afterApply(command);
    }

    public class SendCheckedManageDevicesInfoCommand extends ViewCommand<SurveyView> {
        /**
         * The argument is stored so the command can be applied later to a view that was not
         * attached when the call was made.
         */
        public final IntroductoryOfferSurvey.ManageDevices manageDevices;

        SendCheckedManageDevicesInfoCommand(IntroductoryOfferSurvey.ManageDevices manageDevices) {
            super("sendCheckedManageDevicesInfo", OneExecutionStateStrategy.class);
            this.manageDevices = manageDevices;
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.sendCheckedManageDevicesInfo(this.manageDevices);
        }
    }

    public class UpdateNetworkDevicesButtonStateCommand extends ViewCommand<SurveyView>{
        /**
         * Holds the selected flag from updateNetworkDevicesButtonState under the name enabled;
         * apply passes it through unchanged.
         */
        public final boolean enabled;

        UpdateNetworkDevicesButtonStateCommand(boolean enabled) {
            // The string names the view method, and OneExecutionStateStrategy drops the command
            // after one delivery.
            super("updateNetworkDevicesButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.updateNetworkDevicesButtonState(this.enabled);
        }
    }

    public class InitViewCommand extends ViewCommand<SurveyView>{
        InitViewCommand() {
            // AddToEndSingleStrategy removes any earlier InitViewCommand before queuing this one,
            // so the queue holds at most one.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.initView();
        }
    }

    public class NavigateBackCommand extends ViewCommand<SurveyView>{

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.navigateBack();
        }
    }

    public class UpdateCloudInfrastructureButtonStateCommand extends ViewCommand<SurveyView>{
        public final boolean enabled;

        UpdateCloudInfrastructureButtonStateCommand(boolean enabled) {
            super("updateCloudInfrastructureButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.updateCloudInfrastructureButtonState(this.enabled);
        }
    }

    /**
     * This uses the same one-shot strategy and flag field as the other category toggles; only the
     * view method it calls differs.
     */
    public class UpdateIoTDevicesButtonStateCommand extends ViewCommand<SurveyView>{
        public final boolean enabled;

        UpdateIoTDevicesButtonStateCommand(boolean enabled) {
            super("updateIoTDevicesButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.updateIoTDevicesButtonState(this.enabled);
        }
    }

    public class UpdateHardwareButtonStateCommand extends ViewCommand<SurveyView>{
        public final boolean enabled;

        UpdateHardwareButtonStateCommand(boolean enabled) {
            super("updateHardwareButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.updateHardwareButtonState(this.enabled);
        }
    }

    public class UpdateOtherButtonStateCommand extends ViewCommand<SurveyView>{
        public final boolean enabled;

        UpdateOtherButtonStateCommand(boolean enabled) {
            super("updateOtherButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.updateOtherButtonState(this.enabled);
        }
    }

    public class UpdateOnPremiseServersButtonStateCommand extends ViewCommand<SurveyView>{
        public final boolean enabled;

        UpdateOnPremiseServersButtonStateCommand(boolean enabled) {
            super("updateOnPremiseServersButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.updateOnPremiseServersButtonState(this.enabled);
        }
    }

    public class NavigateToNextSurveyStageCommand extends ViewCommand<SurveyView>{
        /**
         * One-shot: dropped from the queue after it reaches a view.
         */
        NavigateToNextSurveyStageCommand() {
            super("navigateToNextSurveyStage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.navigateToNextSurveyStage();
        }
    }

    public class UpdateContinueButtonStateCommand extends ViewCommand<SurveyView> {
        public final boolean enabled;

        UpdateContinueButtonStateCommand(boolean enabled) {
            // This is the only argument-carrying command in this class with
            // AddToEndSingleStrategy, which is what lets the continue state survive view
            // recreation.
            super("updateContinueButtonState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SurveyView viewState) {
            viewState.updateContinueButtonState(enabled);
        }
    }

}
