/*
 * Asks the screen's activity, when present, to rebuild its options menu.
 */
package com.server.auditor.ssh.client.fragments.snippets

internal class MenuInvalidator(
    private val screen: SnippetEditorScreen
) {
    suspend fun run() {
        screen.activity?.invalidateOptionsMenu()
    }
}
