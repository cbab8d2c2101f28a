/*
 * Screen contract for email confirmation: setup, a prefilled email, an input error message,
 * success, and closing.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface EmailConfirmationView extends MvpView {
    void initView();

    void closeFlow();

    void showEmailError(String inputError);

    void showSuccess();

    void setEmail(String email);
}
