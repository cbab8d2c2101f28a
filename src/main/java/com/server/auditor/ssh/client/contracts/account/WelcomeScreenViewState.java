/*
 * Queues the welcome pager's view calls as Moxy commands, so a view that attaches later gets them.
 * Each method builds a command holding its arguments and hands it to viewCommands.beforeApply. If
 * views are attached, it makes the call on each of them and then calls viewCommands.afterApply.
 * The nested command classes carry the arguments, a tag and a strategy. Set-up, page and button
 * commands use AddToEndSingleStrategy, while navigation and closing use OneExecutionStateStrategy.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for the welcome pager; the pager's set-up and its page and button state are replayed
 * to a view that attaches later, navigation and closing run once.
 */
public class WelcomeScreenViewState extends MvpViewState<WelcomeScreenView> implements WelcomeScreenView {

    @Override
    public void initView() {
        // The command is queued before the view check. If no view is attached, it stays in
        // viewCommands and Moxy applies it when one attaches. AddToEndSingleStrategy drops an
        // earlier InitViewCommand first, so repeated calls leave only one in the queue.
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        // Returning here skips both the direct call and afterApply. The queued command is what
        // reaches the view later.
        if (hasNotView()) return;

        for (WelcomeScreenView view : views) {
            view.initView();
        }

        // afterApply lets the strategy act on the queue once the views have run the call.
        // AddToEndSingleStrategy leaves the command in place for replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void initPages(List<Integer> pages) {
        // The list is stored in the command as given, without a copy. A change made to that list
        // after this call shows up when the command is replayed.
        InitPagesCommand command = new InitPagesCommand(pages);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeScreenView view : views) {
            view.initPages(pages);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPage(int page, boolean animate) {
        // The animate flag is replayed along with the page. For example, after showPage(1, true)
        // then showPage(2, false), only the (2, false) command is queued, so a view attaching
        // later jumps to page 2 without animation.
        ShowPageCommand command = new ShowPageCommand(page, animate);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeScreenView view : views) {
            view.showPage(page, animate);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setBackButtonVisible(boolean isVisible) {
        SetBackButtonVisibleCommand command = new SetBackButtonVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeScreenView view : views) {
            view.setBackButtonVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateNextButton(WelcomeScreenPresenter.ButtonState buttonState) {
        UpdateNextButtonCommand command = new UpdateNextButtonCommand(buttonState);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeScreenView view : views) {
            view.updateNextButton(buttonState);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSetupVaultScreen(int actionCode, boolean isOnboarding, boolean isExtra) {
        ShowSetupVaultScreenCommand command = new ShowSetupVaultScreenCommand(actionCode, isOnboarding, isExtra);
        // If no view is attached, the command waits in the queue and runs on the next view to
        // attach. Otherwise, afterApply below takes it out right after the views have been called.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeScreenView view : views) {
            view.showSetupVaultScreen(actionCode, isOnboarding, isExtra);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        // Closing follows the same once path as showSetupVaultScreen, so a close requested with no
        // view attached still runs once a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeScreenView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command takes no arguments. Its class is what AddToEndSingleStrategy matches on when it
     * drops an older copy.
     */
    public class InitViewCommand extends ViewCommand<WelcomeScreenView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WelcomeScreenView view) {
            view.initView();
        }
    }

    public class InitPagesCommand extends ViewCommand<WelcomeScreenView> {
        public final List<Integer> pages;

        InitPagesCommand(List<Integer> pages) {
            super("initPages", AddToEndSingleStrategy.class);
            this.pages = pages;
        }

        @Override
        public void apply(WelcomeScreenView view) {
            view.initPages(pages);
        }
    }

    /**
     * Only the newest page is kept, so a view that attaches later lands on the page last shown.
     */
    public class ShowPageCommand extends ViewCommand<WelcomeScreenView> {
        public final int page;
        public final boolean animate;

        ShowPageCommand(int page, boolean animate) {
            super("showPage", AddToEndSingleStrategy.class);
            this.page = page;
            this.animate = animate;
        }

        @Override
        public void apply(WelcomeScreenView view) {
            view.showPage(page, animate);
        }
    }

    /**
     * A later call replaces this command in the queue, so a view attaching later gets only the
     * latest visibility.
     */
    public class SetBackButtonVisibleCommand extends ViewCommand<WelcomeScreenView> {
        public final boolean isVisible;

        SetBackButtonVisibleCommand(boolean isVisible) {
            super("setBackButtonVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(WelcomeScreenView view) {
            view.setBackButtonVisible(isVisible);
        }
    }

    /**
     * The newest ButtonState replaces the older command in the queue, the same way the back button
     * command does. The state object is held as passed.
     */
    public class UpdateNextButtonCommand extends ViewCommand<WelcomeScreenView> {
        public final WelcomeScreenPresenter.ButtonState buttonState;

        UpdateNextButtonCommand(WelcomeScreenPresenter.ButtonState buttonState) {
            super("updateNextButton", AddToEndSingleStrategy.class);
            this.buttonState = buttonState;
        }

        @Override
        public void apply(WelcomeScreenView view) {
            view.updateNextButton(buttonState);
        }
    }

    /**
     * Navigation runs once and is not replayed when the pager's view comes back.
     */
    public class ShowSetupVaultScreenCommand extends ViewCommand<WelcomeScreenView> {
        public final int actionCode;
        public final boolean isOnboarding;
        public final boolean isExtra;

        ShowSetupVaultScreenCommand(int actionCode, boolean isOnboarding, boolean isExtra) {
            super("showSetupVaultScreen", OneExecutionStateStrategy.class);
            this.actionCode = actionCode;
            this.isOnboarding = isOnboarding;
            this.isExtra = isExtra;
        }

        @Override
        public void apply(WelcomeScreenView view) {
            view.showSetupVaultScreen(actionCode, isOnboarding, isExtra);
        }
    }

    /**
     * This command uses OneExecutionStateStrategy, like the navigation command, and runs on the
     * attached views once without being replayed later.
     */
    public class CloseScreenCommand extends ViewCommand<WelcomeScreenView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeScreenView view) {
            view.closeScreen();
        }
    }
}
