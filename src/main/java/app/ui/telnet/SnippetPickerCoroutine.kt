/*
 * Opens the snippet picker in content_frame as a back stack entry; picks go to
 * SnippetSelectedListener.
 */
package app.ui.telnet

import android.os.Bundle
import com.server.auditor.ssh.client.R
import snippets.SnippetPickerFragment

suspend fun snippetPickerCoroutine(id: Long?, editor: SshConfigEditorView) {
    val instance = SnippetPickerFragment()
    val bundle = Bundle()
    // The id is passed under the same current_encrypted_with key that the other pickers use, and
    // only when it is non-null.
    if (id != null) {
        bundle.putLong("current_encrypted_with", id)
    }
    instance.setArguments(bundle)
    instance.setOnSnippetPickedListener(SnippetSelectedListener(editor))
    
    editor.fragmentManager.beginTransaction()
        .replace(R.id.content_frame, instance)
        .addToBackStack(null)
        .commit()
}
