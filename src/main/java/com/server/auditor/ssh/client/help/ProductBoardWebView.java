/*
 * The Moxy view contract the product-board screen implements and its view state records: setup,
 * the support action, the loading indicator and the page address.
 */
package com.server.auditor.ssh.client.help;

import moxy.MvpView;

/** The product-board web page: its web view, the loading indicator and the support action. */
public interface ProductBoardWebView extends MvpView {

    void init();

    void setSupportActionEnabled(boolean isEnabled);

    void setLoading(boolean isLoading);

    void loadUrl(String address);
}
