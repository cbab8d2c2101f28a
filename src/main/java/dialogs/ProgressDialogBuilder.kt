/*
 * An appcompat AlertDialog.Builder whose init sets a ProgressBar view and turns off cancelling; no
 * message is set here.
 */
package dialogs

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

/** A dialog that shows a spinner and a message while work runs; it can't be cancelled. */
class ProgressDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    init {
        setView(ProgressBar(context))
        setCancelable(false)
    }
}
