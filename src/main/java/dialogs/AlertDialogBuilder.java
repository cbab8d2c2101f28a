/*
 * A MaterialAlertDialogBuilder subclass that adds no behavior and passes context straight to the
 * superclass constructor.
 */
package dialogs;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Builds the app's alert dialogs. */
public class AlertDialogBuilder extends MaterialAlertDialogBuilder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
