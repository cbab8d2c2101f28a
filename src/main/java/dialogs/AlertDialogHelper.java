/*
 * Sets the clear-history title and message on a builder that the caller owns.
 */
package dialogs;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;

/**
 * Fills the app's standard dialogs into a dialog builder.
 */
public class AlertDialogHelper {

    private final MaterialAlertDialogBuilder builder;

    public AlertDialogHelper(MaterialAlertDialogBuilder builder) {
        this.builder = builder;
    }

    /**
     * Returns the same builder, so the caller can chain buttons before showing it.
     */
    public MaterialAlertDialogBuilder setupClearHistory() {
        return builder.setTitle(R.string.clear_history_title).setMessage(R.string.clear_history_message);
    }
}
