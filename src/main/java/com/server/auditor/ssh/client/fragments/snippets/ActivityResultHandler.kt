/*
 * Handles a returned activity result; any code but 1000 is ignored, while 1000 refetches the
 * snippet by its local database id before the screen reloads and closes.
 */
package com.server.auditor.ssh.client.fragments.snippets

import androidx.activity.result.ActivityResult

internal class ActivityResultHandler(
    private val result: ActivityResult,
    private val screen: SnippetEditorScreen
) {
    suspend fun run() {
        // Result code 1000: reload the snippet from the database, then close the screen
        if (result.resultCode == 1000) {
            val localId = screen.getSyncableModel()?.getIdInDatabase()
            // When there is no model or id, item stays null and setSnippet still receives that
            // null.
            val item = localId?.let { screen.getDatabase().getItemByLocalId(it) }

            screen.setSnippet(item)
            screen.reloadSnippet(screen.getSyncableModel())
            screen.closeScreen()
        }
    }
}
