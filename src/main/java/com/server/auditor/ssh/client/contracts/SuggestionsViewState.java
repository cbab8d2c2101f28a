/*
 * A Moxy view state that relays SuggestionsView calls from the presenter to every attached view.
 * Each method builds a command, passes it to viewCommands.beforeApply, forwards the call to every
 * view and then calls afterApply. When no view is attached it returns before forwarding and
 * afterApply, leaving the command queued for replay on attach. initView uses
 * AddToEndSingleStrategy and is kept for every later attach; the other four commands use
 * OneExecutionStateStrategy and are removed after one delivery.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import suggestions.Suggestion;

public class SuggestionsViewState extends MvpViewState<SuggestionsView> implements SuggestionsView {

    public SuggestionsViewState() {
    }

    @Override
    public void initView() {

        // beforeApply first lets AddToEndSingleStrategy remove any earlier InitViewCommand before
        // this one is queued.
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        // Returning early skips afterApply, so the command waits in the queue for the next view
        // that attaches.
        if (hasNotView()) {
            return;
        }

        for (SuggestionsView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<SuggestionsView> {


        InitViewCommand() {
            // AddToEndSingleStrategy keeps only the latest InitViewCommand, so a view attaching
            // later is initialised once by replay.
            super("initView", AddToEndSingleStrategy.class);

        }

        @Override
        public void apply(SuggestionsView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void stopSearchingAnimation() {

        // Same flow as initView, but as a one-time command: once views have run it, a reattach
        // does not stop the animation again.
        StopSearchingAnimationCommand stopSearchingAnimationCommand = new StopSearchingAnimationCommand();
        viewCommands.beforeApply(stopSearchingAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (SuggestionsView view : views) {
            view.stopSearchingAnimation();
        }

        // afterApply removes this one-time command once the attached views have run it.
        viewCommands.afterApply(stopSearchingAnimationCommand);
    }

    public class StopSearchingAnimationCommand extends ViewCommand<SuggestionsView> {


        StopSearchingAnimationCommand() {
            super("stopSearchingAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SuggestionsView mvpView) {
            mvpView.stopSearchingAnimation();
        }
    }

    @Override
    public void updateSuggestions(List<? extends Suggestion> suggestions) {

        // The list is forwarded and stored as the same reference, so a replay shows the list's
        // contents at replay time.
        UpdateSuggestionsCommand updateSuggestionsCommand = new UpdateSuggestionsCommand(suggestions);
        viewCommands.beforeApply(updateSuggestionsCommand);

        if (hasNotView()) {
            return;
        }

        for (SuggestionsView view : views) {
            view.updateSuggestions(suggestions);
        }

        viewCommands.afterApply(updateSuggestionsCommand);
    }

    public class UpdateSuggestionsCommand extends ViewCommand<SuggestionsView> {


        /**
         * Held by reference with no copy, so later changes to the caller's list reach a replayed
         * view.
         */
        public final List<? extends Suggestion> suggestions;

        UpdateSuggestionsCommand(List<? extends Suggestion> suggestions) {
            super("updateSuggestions", OneExecutionStateStrategy.class);
            this.suggestions = suggestions;
        }

        @Override
        public void apply(SuggestionsView mvpView) {
            mvpView.updateSuggestions(suggestions);
        }
    }

    @Override
    public void startSearchingAnimation() {

        // Pairs with stopSearchingAnimation; both are one-time, so a view attaching later receives
        // only the start and stop calls still queued.
        StartSearchingAnimationCommand startSearchingAnimationCommand = new StartSearchingAnimationCommand();
        viewCommands.beforeApply(startSearchingAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (SuggestionsView view : views) {
            view.startSearchingAnimation();
        }

        viewCommands.afterApply(startSearchingAnimationCommand);
    }

    public class StartSearchingAnimationCommand extends ViewCommand<SuggestionsView> {


        StartSearchingAnimationCommand() {
            super("startSearchingAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SuggestionsView mvpView) {
            mvpView.startSearchingAnimation();
        }
    }

    @Override
    public void applySelectedSuggestion(Suggestion suggestion) {

        // The command class is named ApplySuggestionCommand, but its tag matches the view method
        // applySelectedSuggestion.
        ApplySuggestionCommand applySuggestionCommand = new ApplySuggestionCommand(suggestion);
        viewCommands.beforeApply(applySuggestionCommand);

        if (hasNotView()) {
            return;
        }

        for (SuggestionsView view : views) {
            view.applySelectedSuggestion(suggestion);
        }

        // Dropping the command after delivery keeps a reattached view from applying the same
        // suggestion a second time.
        viewCommands.afterApply(applySuggestionCommand);
    }

    public class ApplySuggestionCommand extends ViewCommand<SuggestionsView> {


        /**
         * The suggestion passed to applySelectedSuggestion, kept for delivery to a view that
         * attaches later.
         */
        public final Suggestion suggestion;

        ApplySuggestionCommand(Suggestion suggestion) {
            super("applySelectedSuggestion", OneExecutionStateStrategy.class);
            this.suggestion = suggestion;
        }

        @Override
        public void apply(SuggestionsView mvpView) {
            mvpView.applySelectedSuggestion(suggestion);
        }
    }
}
