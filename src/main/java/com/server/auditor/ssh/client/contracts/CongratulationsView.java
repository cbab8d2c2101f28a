/*
 * Screen contract for the congratulations step: it receives a calendar, plays confetti and closes
 * the flow.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Calendar;

import moxy.MvpView;

public interface CongratulationsView extends MvpView {
    void setCalendar(Calendar currentCalendar);

    void playConfettiAnimation();

    void closeFlow();
}
