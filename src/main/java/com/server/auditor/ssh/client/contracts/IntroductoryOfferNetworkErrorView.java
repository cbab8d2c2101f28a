/*
 * Three no-argument commands: set up the page, close the flow, or send the last request again.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** An error page of the introductory offer flow: retry the last request or close the flow. */
public interface IntroductoryOfferNetworkErrorView extends MvpView {
    void initView();

    void closeFlow();

    void retryLastRequest();
}
