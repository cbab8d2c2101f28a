/*
 * Declares what the welcome pager's presenter can ask its screen to do. It sets the pager up and
 * hands it the list of pages, moves between pages, shows or hides the back button and updates the
 * next button from a WelcomeScreenPresenter.ButtonState. It can also hand off to the sign-up
 * chooser or close the screen. WelcomeScreenViewState implements it to queue these calls for views
 * that attach later.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter;

import java.util.List;

import moxy.MvpView;

/**
 * Contract for the welcome pager shown before the sign-up chooser.
 */
public interface WelcomeScreenView extends MvpView {

    void initView();

    void initPages(List<Integer> pages);

    /**
     * Shows the page at this index; animate scrolls to it instead of jumping.
     */
    void showPage(int page, boolean animate);

    void setBackButtonVisible(boolean isVisible);

    void updateNextButton(WelcomeScreenPresenter.ButtonState buttonState);

    /**
     * Leaves the pager for the sign-up chooser with the action code and the two flags it takes.
     */
    void showSetupVaultScreen(int actionCode, boolean isOnboarding, boolean isExtra);

    void closeScreen();
}
