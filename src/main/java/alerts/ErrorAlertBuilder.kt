/*
 * Puts the fixed error title and message on the wrapped builder and returns it, so the caller can
 * set up the rest.
 */
package alerts

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R
import dialogs.AlertDialogBuilder

/** Sets up a dialog that tells of an error the user can't act on. */
class ErrorAlertBuilder(private val builder: AlertDialogBuilder) {

    fun configure(): MaterialAlertDialogBuilder =
        builder.setTitle(R.string.error_alert_title).setMessage(R.string.error_alert_message)
}
