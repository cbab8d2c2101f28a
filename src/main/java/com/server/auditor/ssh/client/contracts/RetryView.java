/*
 * Moxy view contract for a screen that can initialise, go back or retry the last request.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface RetryView extends MvpView {

    void initView();

    void navigateBack();

    void retryLastRequest();

}
