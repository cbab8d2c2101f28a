/*
 * Buffers and forwards KeyStepsView calls for Moxy, so a presenter can issue them whether or not a
 * screen is attached. Each interface method wraps its call in a ViewCommand and registers it with
 * the shared viewCommands queue through beforeApply. It then invokes the method on every attached
 * view and reports afterApply. When no view is attached, only the queue step runs, and the library
 * later replays the command by calling its apply on the view that attaches. The strategy named in
 * each command's constructor decides how long that command stays queued.
 */
package com.server.auditor.ssh.client.debug;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each of the ten KeyStepsView methods below pairs a ViewCommand subclass with an override that
 * follows the same queue-then-deliver sequence on the inherited views and viewCommands.
 */
public class KeyStepsViewState extends MvpViewState<KeyStepsView> implements KeyStepsView
{
    public class AddKeyStepCommand extends ViewCommand<KeyStepsView> {
        AddKeyStepCommand() {
            // OneExecutionStateStrategy keeps the add-key step only until it has been delivered
            // once, so it is not repeated on every later attach.
            super("addKeyStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyStepsView keyStepsView) {
            // Called by the library when replaying a queued command onto a view that attached
            // after the presenter made the call.
            keyStepsView.addKeyStep();
        }
    }

    @Override
    public void addKeyStep() {
        AddKeyStepCommand addKeyStepCommand = new AddKeyStepCommand();
        // beforeApply runs first so the command is queued even when no view is attached; in that
        // case the method returns with it still pending.
        this.viewCommands.beforeApply(addKeyStepCommand);
        // When hasNotView() is true, afterApply is skipped, so a one-shot command is not discarded
        // before any view has received it.
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((KeyStepsView) it.next()).addKeyStep();
            }
            // Reporting afterApply after direct delivery lets the one-execution strategy drop the
            // command, so a later attach does not add a second key step.
            this.viewCommands.afterApply(addKeyStepCommand);
        }
    }


    public class ShowProgressCommand extends ViewCommand<KeyStepsView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyStepsView keyStepsView) {
            keyStepsView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress are separate one-shot commands queued in call order, so if
        // both happen while detached, a returning view first shows and then hides the progress.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.viewCommands.beforeApply(showProgressCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((KeyStepsView) it.next()).showProgress();
            }
            this.viewCommands.afterApply(showProgressCommand);
        }
    }


    public class HideProgressCommand extends ViewCommand<KeyStepsView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyStepsView keyStepsView) {
            keyStepsView.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        this.viewCommands.beforeApply(hideProgressCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((KeyStepsView) it.next()).hideProgress();
            }
            this.viewCommands.afterApply(hideProgressCommand);
        }
    }


    public class AddPasswordStepCommand extends ViewCommand<KeyStepsView> {
        AddPasswordStepCommand() {
            // Password steps take the same one-shot path: queued while detached, delivered once,
            // then dropped.
            super("addPasswordStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyStepsView keyStepsView) {
            keyStepsView.addPasswordStep();
        }
    }

    @Override
    public void addPasswordStep() {
        AddPasswordStepCommand addPasswordStepCommand = new AddPasswordStepCommand();
        this.viewCommands.beforeApply(addPasswordStepCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((KeyStepsView) it.next()).addPasswordStep();
            }
            this.viewCommands.afterApply(addPasswordStepCommand);
        }
    }


    public class MarkSuccessCommand extends ViewCommand<KeyStepsView> {
        MarkSuccessCommand() {
            super("markSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyStepsView keyStepsView) {
            keyStepsView.markSuccess();
        }
    }

    @Override
    public void markSuccess() {
        // A success mark issued while no view is attached waits in the queue and reaches only the
        // first view that attaches, after which it is removed.
        MarkSuccessCommand markSuccessCommand = new MarkSuccessCommand();
        this.viewCommands.beforeApply(markSuccessCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((KeyStepsView) it.next()).markSuccess();
            }
            this.viewCommands.afterApply(markSuccessCommand);
        }
    }


    public class AddInteractiveStepCommand extends ViewCommand<KeyStepsView> {
        AddInteractiveStepCommand() {
            super("addInteractiveStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyStepsView keyStepsView) {
            keyStepsView.addInteractiveStep();
        }
    }

    @Override
    public void addInteractiveStep() {
        AddInteractiveStepCommand addInteractiveStepCommand = new AddInteractiveStepCommand();
        this.viewCommands.beforeApply(addInteractiveStepCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((KeyStepsView) it.next()).addInteractiveStep();
            }
            this.viewCommands.afterApply(addInteractiveStepCommand);
        }
    }


    public class InitViewsCommand extends ViewCommand<KeyStepsView> {
        InitViewsCommand() {
            // initViews alone uses AddToEndSingleStrategy: a new call replaces any earlier queued
            // initViews and moves it to the end of the queue. It also stays queued after delivery,
            // so every view that attaches later is initialised again before other pending commands
            // run.
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(KeyStepsView keyStepsView) {
            keyStepsView.initViews();
        }
    }

    @Override
    public void initViews() {
        InitViewsCommand initViewsCommand = new InitViewsCommand();
        this.viewCommands.beforeApply(initViewsCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((KeyStepsView) it.next()).initViews();
            }
            // Under AddToEndSingleStrategy this afterApply leaves initViews in the queue, unlike
            // the one-shot commands.
            this.viewCommands.afterApply(initViewsCommand);
        }
    }


    public class AddIdentityStepCommand extends ViewCommand<KeyStepsView> {
        AddIdentityStepCommand() {
            super("addIdentityStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyStepsView keyStepsView) {
            keyStepsView.addIdentityStep();
        }
    }

    @Override
    public void addIdentityStep() {
        AddIdentityStepCommand addIdentityStepCommand = new AddIdentityStepCommand();
        this.viewCommands.beforeApply(addIdentityStepCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((KeyStepsView) it.next()).addIdentityStep();
            }
            this.viewCommands.afterApply(addIdentityStepCommand);
        }
    }


    public class MarkFailedCommand extends ViewCommand<KeyStepsView> {
        MarkFailedCommand() {
            super("markFailed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyStepsView keyStepsView) {
            keyStepsView.markFailed();
        }
    }

    @Override
    public void markFailed() {
        MarkFailedCommand markFailedCommand = new MarkFailedCommand();
        // A failure mark follows the same rule as markSuccess: it is kept until one view has
        // received it, then removed.
        this.viewCommands.beforeApply(markFailedCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((KeyStepsView) it.next()).markFailed();
            }
            this.viewCommands.afterApply(markFailedCommand);
        }
    }


    public class AddFingerprintStepCommand extends ViewCommand<KeyStepsView> {
        AddFingerprintStepCommand() {
            super("addFingerprintStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyStepsView keyStepsView) {
            keyStepsView.addFingerprintStep();
        }
    }

    @Override
    public void addFingerprintStep() {
        AddFingerprintStepCommand addFingerprintStepCommand = new AddFingerprintStepCommand();
        this.viewCommands.beforeApply(addFingerprintStepCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((KeyStepsView) it.next()).addFingerprintStep();
            }
            // After this afterApply a fingerprint step is not replayed, so a view that attaches
            // later shows only the steps still pending.
            this.viewCommands.afterApply(addFingerprintStepCommand);
        }
    }

}
