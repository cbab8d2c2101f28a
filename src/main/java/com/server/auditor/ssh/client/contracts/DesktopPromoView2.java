/*
 * Declares three calls: set up the view, start its progress animation, and open the desktop promo.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** A screen that leads on to the desktop promo with a progress animation. */
public interface DesktopPromoView2 extends MvpView {
    void navigateToDesktopPromoScreen();
    void initView();
    void startProgressAnimation();
}
