/*
 * Receives a picked snippet, sets it as the startup snippet on the editor's SshProperties,
 * refreshes the snippet editor and pops the picker.
 */
package app.ui.telnet

import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.properties.SshProperties
import pickers.BasePickerFragment

class SnippetSelectedListener(private val editor: SshConfigEditorView) : BasePickerFragment.OnItemPickedListener {
    override fun onItemPicked(obj: Any?) {
        // The generic picked object is cast to SnippetItem before handling.
        onSnippetPicked(obj as SnippetItem?)
    }

    fun onSnippetPicked(snippetItem: SnippetItem?) {
        // A null pick returns early, so the picker stays on screen.
        if (snippetItem == null) return
        
        val props = editor.remoteProperties as SshProperties?
        if (props != null) {
            props.setStartupSnippet(snippetItem)
        }
        
        // The refresh runs even when the properties are null.
        SshConfigEditorView.refreshSnippetEditor(editor, editor.remoteProperties as SshProperties?, null, null)
        editor.fragmentManager.popBackStack()
    }
}
