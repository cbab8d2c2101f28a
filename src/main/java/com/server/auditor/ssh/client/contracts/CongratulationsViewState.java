/*
 * Relays congratulations-screen commands to attached CongratulationsView instances through Moxy's
 * view state, queueing each one as a ViewCommand before delivery. The calendar command stays
 * queued after delivery and newer calls replace it, so a reattaching view gets the latest
 * calendar. Confetti and closing run once each, and if they are issued with no view attached they
 * wait for the next attach.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CongratulationsViewState extends MvpViewState<CongratulationsView> implements CongratulationsView {

    /**
     * The Calendar reference is queued as given, so changes made to that object afterwards show up
     * when the command is replayed.
     */
    @Override
    public void setCalendar(Calendar calendar) {
        SetCalendarCommand command = new SetCalendarCommand(calendar);
        viewCommands.beforeApply(command);

        // Returning here leaves the command in the queue without calling afterApply, so it is
        // replayed on the next attach.
        if (hasNotView()) return;

        for (CongratulationsView view : views) {
            view.setCalendar(calendar);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so the animation does not replay each time a view reattaches; a call made while
     * detached plays once on the next attach.
     */
    @Override
    public void playConfettiAnimation() {
        PlayConfettiAnimationCommand command = new PlayConfettiAnimationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CongratulationsView view : views) {
            view.playConfettiAnimation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        CloseCongratulationsCommand command = new CloseCongratulationsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CongratulationsView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy drops any earlier queued command of this type, so only the newest
     * calendar is replayed.
     */
    public class SetCalendarCommand extends ViewCommand<CongratulationsView> {
        public final Calendar calendar;

        SetCalendarCommand(Calendar calendar) {
            super("initView", AddToEndSingleStrategy.class);
            this.calendar = calendar;
        }

        @Override
        public void apply(CongratulationsView view) {
            view.setCalendar(calendar);
        }
    }

    public class CloseCongratulationsCommand extends ViewCommand<CongratulationsView> {

        CloseCongratulationsCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CongratulationsView view) {
            view.closeFlow();
        }
    }

    public class PlayConfettiAnimationCommand extends ViewCommand<CongratulationsView> {

        PlayConfettiAnimationCommand() {
            super("playConfettiAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CongratulationsView view) {
            view.playConfettiAnimation();
        }
    }
}
