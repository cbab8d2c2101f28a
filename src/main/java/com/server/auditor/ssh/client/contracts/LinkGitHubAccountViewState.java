/*
 * Moxy view state for the GitHub linking screen. Each view call becomes a ViewCommand that is
 * handed to the command queue and then forwarded to every attached view. Commands built with
 * AddToEndSingleStrategy (setup, button states, enabled flags) keep only the latest call per tag
 * and replay when a view re-attaches, so a recreated screen shows current button state.
 * OneExecutionStateStrategy commands (navigation, messages, opening the page, closing) are
 * delivered once and then leave the queue. Every public method keeps the same order: build the
 * command, beforeApply, check for views, forward, afterApply.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy can hand presenters this class in place of the real view, so calls made while no screen is
 * attached are queued instead of lost.
 */
public class LinkGitHubAccountViewState extends MvpViewState<LinkGitHubAccountView> implements LinkGitHubAccountView {
    @Override
    public void updateSkipButtonState(ProgressButton.ProgressButtonState buttonState) {
        // The command captures the argument so a view attaching later is replayed the same state
        // that was passed here.
        ViewCommand<LinkGitHubAccountView> command = new UpdateSkipButtonCommand(buttonState);
        // beforeApply lets the command's strategy queue it first, so the call is recorded even
        // when no view is attached at this moment.
        viewCommands.beforeApply(command);

        // With no view attached the method stops before afterApply; the queued command then
        // reaches the view when it attaches.
        if (hasNotView()) return;
        // Several views may be attached at once; each receives the same call in turn.
        for (LinkGitHubAccountView view : views) {
            view.updateSkipButtonState(buttonState);
        }
        // afterApply runs only after delivery; for OneExecutionStateStrategy this is where the
        // command is dropped, so it is not replayed on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void setSkipButtonEnabled(boolean enabled) {
        ViewCommand<LinkGitHubAccountView> command = new UpdateSkipButtonEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.setSkipButtonEnabled(enabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToNetworkErrorScreen() {
        // Single-shot navigation: if the screen is detached, it fires once when a view attaches,
        // not on every later re-attach.
        ViewCommand<LinkGitHubAccountView> command = new NavigateToNetworkErrorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.navigateToNetworkErrorScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showUnknownErrorMessage() {
        // The message is single-shot, so rotating the screen after it was shown does not show it a
        // second time.
        ViewCommand<LinkGitHubAccountView> command = new ShowUnknownErrorMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.showUnknownErrorMessage();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeFlowWithResult(int result) {
        // The result is stored in the command, so a close deferred while detached still delivers
        // the same value. For example, 1 queued now reaches the view as 1 on attach.
        ViewCommand<LinkGitHubAccountView> command = new CloseFlowWithResultCommand(result);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.closeFlowWithResult(result);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openLinkGitHubAccountSitePage(String url) {
        // The URL travels in the command, so a deferred page open uses the URL from the call that
        // queued it.
        ViewCommand<LinkGitHubAccountView> command = new OpenLinkGitHubAccountSitePageCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.openLinkGitHubAccountSitePage(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLinkGitHubAccountAccessDeniedErrorMessage() {
        // Single-shot like the other messages; once delivered, it is not replayed.
        ViewCommand<LinkGitHubAccountView> command = new ShowAccessDeniedErrorMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.showLinkGitHubAccountAccessDeniedErrorMessage();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // Under AddToEndSingleStrategy, a second initView call replaces the queued one, so a
        // re-attached view runs setup once with no duplicates.
        ViewCommand<LinkGitHubAccountView> command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.initView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToCongratulationsScreen(IntroductoryOfferGranted granted) {
        // The granted object is stored on the command, and a view attaching later receives the
        // same reference passed in here.
        ViewCommand<LinkGitHubAccountView> command = new NavigateToCongratulationsScreenCommand(granted);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.navigateToCongratulationsScreen(granted);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setLinkGitHubAccountButtonEnabled(boolean enabled) {
        // The enabled flag is kept and replayed on re-attach, so a recreated screen gets the last
        // value set here.
        ViewCommand<LinkGitHubAccountView> command = new UpdateLinkGitHubAccountEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.setLinkGitHubAccountButtonEnabled(enabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToErrorScreen() {
        // The general error screen is single-shot, like the network error screen.
        ViewCommand<LinkGitHubAccountView> command = new NavigateToErrorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.navigateToErrorScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void updateLinkGitHubAccountButtonState(ProgressButton.ProgressButtonState buttonState) {
        // Only the most recent state stays queued: two calls in a row leave only the second for a
        // view that attaches afterwards.
        ViewCommand<LinkGitHubAccountView> command = new UpdateLinkGitHubAccountButtonCommand(buttonState);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (LinkGitHubAccountView view : views) {
            view.updateLinkGitHubAccountButtonState(buttonState);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The tag passed to super is the string AddToEndSingleStrategy compares when deciding which
     * queued command a new one replaces.
     */
    public class InitViewCommand extends ViewCommand<LinkGitHubAccountView> {
        /**
         * The constructor is package-private, so commands are built only within this package, here
         * inside the view state methods.
         */
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.initView();
        }
    }

    public class NavigateToCongratulationsScreenCommand extends ViewCommand<LinkGitHubAccountView> {
        /**
         * The public final field holds the argument that apply replays; it is fixed when the
         * command is created.
         */
        public final IntroductoryOfferGranted granted;

        NavigateToCongratulationsScreenCommand(IntroductoryOfferGranted granted) {
            super("navigateToCongratulationsScreen", OneExecutionStateStrategy.class);
            this.granted = granted;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.navigateToCongratulationsScreen(granted);
        }
    }

    /**
     * It opens the page once per queued call, using the URL captured at construction.
     */
    public class OpenLinkGitHubAccountSitePageCommand extends ViewCommand<LinkGitHubAccountView> {
        public final String url;

        OpenLinkGitHubAccountSitePageCommand(String url) {
            super("openLinkGitHubAccountSitePage", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.openLinkGitHubAccountSitePage(url);
        }
    }

    /**
     * It carries no arguments, so every instance replays the same call.
     */
    public class ShowUnknownErrorMessageCommand extends ViewCommand<LinkGitHubAccountView> {
        ShowUnknownErrorMessageCommand() {
            super("showUnknownErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.showUnknownErrorMessage();
        }
    }

    /**
     * Its tag is the full method name, used by the queue to match commands.
     */
    public class ShowAccessDeniedErrorMessageCommand extends ViewCommand<LinkGitHubAccountView> {
        ShowAccessDeniedErrorMessageCommand() {
            super("showLinkGitHubAccountAccessDeniedErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.showLinkGitHubAccountAccessDeniedErrorMessage();
        }
    }

    /**
     * The result field is final, so the value delivered on replay cannot change after queueing.
     */
    public class CloseFlowWithResultCommand extends ViewCommand<LinkGitHubAccountView> {
        public final int result;

        CloseFlowWithResultCommand(int result) {
            super("closeFlowWithResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.closeFlowWithResult(result);
        }
    }

    /**
     * It has no fields; apply only triggers the navigation.
     */
    public class NavigateToErrorScreenCommand extends ViewCommand<LinkGitHubAccountView> {
        NavigateToErrorScreenCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.navigateToErrorScreen();
        }
    }

    /**
     * It is kept apart from NavigateToErrorScreenCommand by its own tag.
     */
    public class NavigateToNetworkErrorScreenCommand extends ViewCommand<LinkGitHubAccountView> {
        NavigateToNetworkErrorScreenCommand() {
            super("navigateToNetworkErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.navigateToNetworkErrorScreen();
        }
    }

    /**
     * It holds the progress state for the link button, replayed through
     * updateLinkGitHubAccountButtonState.
     */
    public class UpdateLinkGitHubAccountButtonCommand extends ViewCommand<LinkGitHubAccountView> {
        public final ProgressButton.ProgressButtonState buttonState;

        UpdateLinkGitHubAccountButtonCommand(ProgressButton.ProgressButtonState buttonState) {
            super("updateLinkGitHubAccountButtonState", AddToEndSingleStrategy.class);
            this.buttonState = buttonState;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.updateLinkGitHubAccountButtonState(buttonState);
        }
    }

    /**
     * It replays the enabled flag through setLinkGitHubAccountButtonEnabled under the tag given to
     * super.
     */
    public class UpdateLinkGitHubAccountEnabledCommand extends ViewCommand<LinkGitHubAccountView> {
        public final boolean enabled;

        UpdateLinkGitHubAccountEnabledCommand(boolean enabled) {
            super("updateLinkGitHubAccountButtonState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.setLinkGitHubAccountButtonEnabled(enabled);
        }
    }

    /**
     * It replays the skip button's progress state; AddToEndSingleStrategy keeps only the latest
     * command with its tag.
     */
    public class UpdateSkipButtonCommand extends ViewCommand<LinkGitHubAccountView> {
        public final ProgressButton.ProgressButtonState buttonState;

        UpdateSkipButtonCommand(ProgressButton.ProgressButtonState buttonState) {
            super("updateSkipButtonState", AddToEndSingleStrategy.class);
            this.buttonState = buttonState;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.updateSkipButtonState(buttonState);
        }
    }

    /**
     * It replays the skip button's enabled flag through setSkipButtonEnabled under the tag given
     * to super.
     */
    public class UpdateSkipButtonEnabledCommand extends ViewCommand<LinkGitHubAccountView> {
        public final boolean enabled;

        UpdateSkipButtonEnabledCommand(boolean enabled) {
            super("updateSkipButtonState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.setSkipButtonEnabled(enabled);
        }
    }
}
