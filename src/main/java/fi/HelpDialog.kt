/*
 * Shows a single alert with the AWS import help title and message. A null context shows nothing,
 * and OK only dismisses the alert.
 */
package fi

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.server.auditor.ssh.client.R

/** Tells where an AWS key pair comes from and what the import does with it. */
class HelpDialog(private val context: Context?) {
    fun show() {
        context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.aws_import_help_title)
            .setMessage(R.string.aws_import_help_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
