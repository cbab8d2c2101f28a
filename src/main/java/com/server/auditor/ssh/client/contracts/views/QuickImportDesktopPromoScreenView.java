/*
 * Lists what the promo presenter can set on this screen: the initial state, the progress button's
 * state, the promo state, and dismiss or close. QuickImportDesktopPromoScreenViewState implements
 * it for Moxy.
 */
package com.server.auditor.ssh.client.contracts.views;

import com.server.auditor.ssh.client.widget.ProgressButton;
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter;

import moxy.MvpView;

/** The quick-import desktop promo, which e-mails the user a link to import from the desktop app. */
public interface QuickImportDesktopPromoScreenView extends MvpView {
    void showInitialState();
    void showButtonState(ProgressButton.ButtonState state);
    void showPromoState(QuickImportDesktopPromoScreenPresenter.PromoState state);
    void updateButtonState(ProgressButton.ButtonState state);
    void dismiss();
    void close();
}
