/*
 * Both classes set a title on the builder they were given and return that same builder for further
 * chaining. ConfirmationDialogs reuses AlertDialogDecorator for the delete title, and because both
 * change one builder, the last title set wins.
 */
package dialogs

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R

/** Titles a key screen's confirmation dialogs. */
class AlertDialogDecorator(private val builder: MaterialAlertDialogBuilder) {
    fun applyDeleteKeyStyle(): MaterialAlertDialogBuilder = builder.setTitle(R.string.delete_key_title)
    fun applyDiscardChangesStyle(): MaterialAlertDialogBuilder = builder.setTitle(R.string.discard_changes_title)
}

/** The key editor's confirmations: delete the key, and the refused save. */
class ConfirmationDialogs(private val builder: MaterialAlertDialogBuilder) {
    fun asDeleteConfirmation(): MaterialAlertDialogBuilder = AlertDialogDecorator(builder).applyDeleteKeyStyle()
    fun asSaveErrorDialog(): MaterialAlertDialogBuilder = builder.setTitle(R.string.save_error_dialog_title)
}
