/*
 * Three no-argument commands: set up the page, open the try-now path, or close the promotion.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** The multikey promotion. */
public interface MultikeyPromotionView extends MvpView {
    void initView();
    void navigateToTryNow();
    void closePromotion();
}
