/*
 * Keeps a progress dialog from flashing during short operations: a show is delayed by showDelayMs
 * and a hide by hideDelayMs. Each schedule call cancels the opposite pending job, so only the last
 * request takes effect. The wait runs on a background dispatcher, then switches to Main to touch
 * the dialog.
 */
package com.server.auditor.ssh.client.widget

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DelayedDialogController(
    private val progressDialog: AlertDialog,
    private val showDelayMs: Long = 500,
    private val hideDelayMs: Long = 250
) {

    companion object

    private var hideJob: Job? = null
    private var showJob: Job? = null

    fun scheduleHide() {
        // Cancelling a pending show means work that ends within showDelayMs never shows the
        // dialog.
        showJob?.cancel()
        showJob = null
        // A hide already pending keeps its original schedule
        if (hideJob != null && hideJob!!.isActive) return
        hideJob?.cancel()
        hideJob = CoroutineScope(Dispatchers.Default).launch {
            delay(hideDelayMs)
            // Showing and dismissing the dialog must happen on the main thread.
            withContext(Dispatchers.Main) {
                dismissDialog()
            }
        }
    }

    fun scheduleShow() {
        hideJob?.cancel()
        hideJob = null
        // A repeat show restarts the wait: two calls 300 ms apart, with the default 500 ms, show
        // the dialog 800 ms after the first call.
        showJob?.cancel()
        showJob = CoroutineScope(Dispatchers.Default).launch {
            delay(showDelayMs)
            withContext(Dispatchers.Main) {
                showDialog()
            }
        }
    }

    private fun dismissDialog() {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    private fun showDialog() {
        if (!progressDialog.isShowing) progressDialog.show()
    }
}
