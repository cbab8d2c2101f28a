/*
 * Gets the system clipboard from the held Context and builds plain-text clips for it.
 */
package com.server.auditor.ssh.client.help

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardHelper(private val context: Context) {
    /**
     * Looks the service up again on each call, with an unchecked cast.
     */
    fun getClipboardManager(): ClipboardManager
            = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun createPlainClip(label: String, text: String): ClipData
            = ClipData.newPlainText(label, text)
}
