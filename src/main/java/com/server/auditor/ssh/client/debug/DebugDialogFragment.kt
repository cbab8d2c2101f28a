/*
 * Shows a dialog with the debug panel's connection-progress title and message. Because it is built
 * in onCreateDialog, the dialog is recreated with the fragment after a configuration change.
 */
package com.server.auditor.ssh.client.debug

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.server.auditor.ssh.client.R
import dialogs.AppDialogBuilder

/** The prototype of the connection's progress: a dialog with a spinner while "connecting". */
class DebugDialogFragment : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AppDialogBuilder(requireContext(), true)
            .setTitle(R.string.debug_panel_connection_progress_title)
            .setMessage(R.string.debug_panel_connection_progress_message)
            .create()
}
