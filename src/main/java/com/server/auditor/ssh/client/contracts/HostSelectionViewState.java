/*
 * A Moxy view state that sits between the presenter and every attached HostSelectionView. Each
 * method wraps its arguments in a command and hands it to viewCommands.beforeApply so the queue's
 * strategy records it. It then forwards the call to every attached view and finally calls
 * afterApply. With no view attached, the method returns before forwarding and before afterApply,
 * so the command stays queued and is replayed when a view attaches. initView uses
 * AddToEndSingleStrategy and stays in the queue; the other seven commands use
 * OneExecutionStateStrategy and are dropped once a view has run them.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.presenters.HostSelectionPresenter;

import java.util.List;

import hostlist.HostListItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class HostSelectionViewState extends MvpViewState<HostSelectionView> implements HostSelectionView {

    public HostSelectionViewState() {
    }

    /**
     * Queues a one-time command carrying the id and forwards the id to each attached view.
     */
    @Override
    public void addHostToChain(long id) {

        AddHostToChainCommand addHostToChainCommand = new AddHostToChainCommand(id);
        // beforeApply runs before the view check so the strategy updates the queue even when
        // nothing is attached to receive the call.
        viewCommands.beforeApply(addHostToChainCommand);

        // Returning here skips afterApply, which leaves the command queued so it is delivered once
        // a view attaches.
        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.addHostToChain(id);
        }

        // afterApply lets OneExecutionStateStrategy drop the command now that the views have run
        // it, so a later reattach does not repeat the step.
        viewCommands.afterApply(addHostToChainCommand);
    }

    /**
     * A replayable record of one addHostToChain call, holding the id it was made with.
     */
    public class AddHostToChainCommand extends ViewCommand<HostSelectionView> {


        public final long hostId;

        AddHostToChainCommand(long hostId) {
            // The tag names the view method, and the strategy class decides how the queue keeps
            // this command.
            super("addHostToChain", OneExecutionStateStrategy.class);
            this.hostId = hostId;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.addHostToChain(hostId);
        }
    }

    /**
     * Same flow as addHostToChain. The list is handed to the views and stored in the command as
     * the same reference.
     */
    @Override
    public void updateHostList(List<? extends HostListItem> hostList) {

        UpdateHostListCommand updateHostListCommand = new UpdateHostListCommand(hostList);
        viewCommands.beforeApply(updateHostListCommand);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.updateHostList(hostList);
        }

        viewCommands.afterApply(updateHostListCommand);
    }

    public class UpdateHostListCommand extends ViewCommand<HostSelectionView> {


        /**
         * Held by reference with no copy, so changes the caller makes to the list before a replay
         * show up in what the view receives.
         */
        public final List<? extends HostListItem> hostList;

        UpdateHostListCommand(List<? extends HostListItem> hostList) {
            super("updateHostList", OneExecutionStateStrategy.class);
            this.hostList = hostList;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.updateHostList(hostList);
        }
    }

    /**
     * Same one-time flow for the path. hostId is passed on unchanged, with no null check here.
     */
    @Override
    public void updatePathView(Long hostId) {

        UpdatePathViewCommand updatePathViewCommand = new UpdatePathViewCommand(hostId);
        viewCommands.beforeApply(updatePathViewCommand);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.updatePathView(hostId);
        }

        viewCommands.afterApply(updatePathViewCommand);
    }

    public class UpdatePathViewCommand extends ViewCommand<HostSelectionView> {


        /**
         * Holds the hostId argument of updatePathView.
         */
        public final Long pathId;

        UpdatePathViewCommand(Long pathId) {
            super("updatePathView", OneExecutionStateStrategy.class);
            this.pathId = pathId;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.updatePathView(pathId);
        }
    }

    /**
     * Same flow; the command carries no data and only triggers showSortMenu once per queued call.
     */
    @Override
    public void showSortMenu() {

        ShowSortMenuCommand showSortMenuCommand = new ShowSortMenuCommand();
        viewCommands.beforeApply(showSortMenuCommand);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.showSortMenu();
        }

        viewCommands.afterApply(showSortMenuCommand);
    }

    public class ShowSortMenuCommand extends ViewCommand<HostSelectionView> {


        ShowSortMenuCommand() {
            super("showSortMenu", OneExecutionStateStrategy.class);

        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.showSortMenu();
        }
    }

    /**
     * Unlike the other methods, initView's command is not dropped after it runs, so every view
     * that attaches later is initialised by replay.
     */
    @Override
    public void initView() {

        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<HostSelectionView> {


        InitViewCommand() {
            // AddToEndSingleStrategy removes any earlier InitViewCommand and keeps this one at the
            // end of the queue, so repeated initView calls replay as a single one.
            super("initView", AddToEndSingleStrategy.class);

        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * One-time navigation: a view attaching after the call runs it once, and a further reattach
     * does not navigate again.
     */
    @Override
    public void navigateBack() {

        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    public class NavigateBackCommand extends ViewCommand<HostSelectionView> {


        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);

        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.navigateBack();
        }
    }

    /**
     * Same one-time flow, carrying the presenter's SearchState value.
     */
    @Override
    public void updateSearchMode(HostSelectionPresenter.SearchState searchMode) {

        UpdateSearchModeCommand updateSearchModeCommand = new UpdateSearchModeCommand(searchMode);
        viewCommands.beforeApply(updateSearchModeCommand);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.updateSearchMode(searchMode);
        }

        viewCommands.afterApply(updateSearchModeCommand);
    }

    public class UpdateSearchModeCommand extends ViewCommand<HostSelectionView> {


        public final HostSelectionPresenter.SearchState searchMode;

        UpdateSearchModeCommand(HostSelectionPresenter.SearchState searchMode) {
            super("updateSearchMode", OneExecutionStateStrategy.class);
            this.searchMode = searchMode;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.updateSearchMode(searchMode);
        }
    }

    /**
     * Same one-time flow with no arguments, so a later reattach does not repeat the move up a
     * level.
     */
    @Override
    public void navigatePathUp() {

        NavigatePathUpCommand navigatePathUpCommand = new NavigatePathUpCommand();
        viewCommands.beforeApply(navigatePathUpCommand);

        if (hasNotView()) {
            return;
        }

        for (HostSelectionView view : views) {
            view.navigatePathUp();
        }

        viewCommands.afterApply(navigatePathUpCommand);
    }

    public class NavigatePathUpCommand extends ViewCommand<HostSelectionView> {


        NavigatePathUpCommand() {
            super("navigatePathUp", OneExecutionStateStrategy.class);

        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.navigatePathUp();
        }
    }
}
