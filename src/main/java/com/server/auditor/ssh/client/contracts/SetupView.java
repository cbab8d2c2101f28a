/*
 * View contract, built on NavigationView2, for a screen that shows progress, empty, error, retry
 * and success states. It also covers item counts, messages, enabling, selection and the keyboard.
 */
package com.server.auditor.ssh.client.contracts;

public interface SetupView extends NavigationView2 {

    void hideProgress();

    void showProgress();

    void showEmptyState();

    void showErrorMessage();

    void clearSelection();

    void refreshList();

    void showRetryButton();

    void showItemCount(int count);

    void showSuccess();

    void showMessage(String message);

    void setEnabledState(boolean enabled);

    void hideKeyboard();

}
