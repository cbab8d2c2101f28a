/*
 * Declares what a debug settings screen must offer its Moxy presenter: checkbox states,
 * confirmation prompts, dialogs, a theme mode and snackbars. Both the default showInfoSnackbar()
 * and Defaults.showInfoSnackbar end in the one-argument showInfoSnackbar, passing an empty string
 * when no text is supplied.
 */
package com.server.auditor.ssh.client.debug;

import moxy.MvpView;

public interface DebugView extends MvpView {

    void setDebugModeChecked(boolean checked);
    void setDataSharedChecked(boolean checked);
    void showGenerateNewLocalCryptoConfirmation();
    void setTrialPromoShowedChecked(boolean checked);
    void showClearLastSyncTimeConfirmation();
    void showDebugThemeMode(int themeMode);
    void setIntroductoryOfferFlowChecked(boolean checked);
    void showInfoSnackbar(String text);
    default void showInfoSnackbar() { showInfoSnackbar(""); }
    void registerControlListeners();
    void showConnectionProgressDialog();
    void setDebugEnabledChecked(boolean checked);
    void showSuccessSnackbar();
    void setShowRateUsItemChecked(boolean checked);
    void setWelcomeScreenShownChecked(boolean checked);
    void showChangingPasswordDialog();
    void showErrorSnackbar();

    abstract class Defaults {
        // Bit 0 of the mask means the text argument was omitted and defaults to an empty string.
        public static void showInfoSnackbar(DebugView view, String text, int mask, Object marker) {
            // Any non-null marker throws before the view is touched.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showInfoSnackbar");
            }
            // With mask 1 the view gets "" whatever text holds; with mask 0 it gets text
            // unchanged.
            view.showInfoSnackbar((mask & 1) != 0 ? "" : text);
        }
    }

}
