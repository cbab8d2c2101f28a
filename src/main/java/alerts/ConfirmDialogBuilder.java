/*
 * A MaterialAlertDialogBuilder for confirmations that adds nothing to the base builder beyond its
 * constructor.
 */
package alerts;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Builds the app's confirmation dialogs. */
public class ConfirmDialogBuilder extends MaterialAlertDialogBuilder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
