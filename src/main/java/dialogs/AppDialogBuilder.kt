/*
 * init runs after the superclass constructor. isProgress false leaves the builder unchanged; true
 * gives it a ProgressBar made from the same context.
 */
package dialogs

import android.content.Context
import android.widget.ProgressBar
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Builds the app's dialogs; a progress dialog shows a spinner and can't be cancelled. */
class AppDialogBuilder(context: Context, isProgress: Boolean) : MaterialAlertDialogBuilder(context) {
    init {
        if (isProgress) {
            setView(ProgressBar(context))
            setCancelable(false)
        }
    }
}
