/*
 * Support contact screen calls added on top of NavigationView2: retry, show an error message, open
 * support.
 */
package com.server.auditor.ssh.client.contracts;

public interface SupportContactView extends NavigationView2 {
    void retry();

    void showError(String errorMessage);

    void openSupport();
}
