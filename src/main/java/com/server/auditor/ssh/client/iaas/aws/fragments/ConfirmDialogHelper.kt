/*
 * Builds an AlertDialog in which only the positive button runs the caller's onConfirmed; the
 * negative button has no listener and just closes the dialog.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.server.auditor.ssh.client.R

/** Asks the user to confirm that the kept AWS credentials are forgotten. */
object ConfirmDialogHelper {
    fun show(context: Context?, onConfirmed: DialogInterface.OnClickListener) {
        // With no context, nothing is shown and onConfirmed never runs.
        context ?: return
        AlertDialog.Builder(context)
            .setMessage(R.string.aws_forget_credentials_message)
            .setPositiveButton(R.string.aws_forget_credentials, onConfirmed)
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
