/*
 * Thin wrapper over ClipboardHelper's clipboard manager for plain text.
 */
package clipboard

import com.server.auditor.ssh.client.help.ClipboardHelper

/** Copies text to and pastes text from the clipboard. */
class ClipboardUseCase(private val clipboardHelper: ClipboardHelper) {

    /**
     * Replaces the current primary clip. paste reads only the first item, and no clip, no items or
     * an item without text all give an empty string.
     */
    fun copy(label: String, text: String) =
        clipboardHelper.getClipboardManager().setPrimaryClip(clipboardHelper.createPlainClip(label, text))

    /** The clipboard's text, empty when it holds none. */
    fun paste(): String =
        clipboardHelper.getClipboardManager().primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString().orEmpty()
}
