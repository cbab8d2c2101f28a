/*
 * Opens the identity picker in content_frame as a back stack entry; picks go to the editor's key
 * change listener.
 */
package app.ui.telnet

import android.os.Bundle
import com.server.auditor.ssh.client.R
import pickers.IdentityPickerFragment

suspend fun currentEncryptionPickerCoroutine(id: Long?, isCorrectlyEncrypted: Boolean, editor: SshConfigEditorView) {
    val instance = IdentityPickerFragment()
    val bundle = Bundle()
    // The preselected id is passed only when it is non-null and correctly encrypted; otherwise the
    // argument is omitted.
    if (id != null && isCorrectlyEncrypted) {
        bundle.putLong("current_encrypted_with", id)
    }
    instance.setArguments(bundle)
    instance.setOnIdentityPickedListener(SshConfigEditorView.getKeyChangeListener(editor))
    
    editor.fragmentManager.beginTransaction()
        .replace(R.id.content_frame, instance)
        .addToBackStack(null)
        .commit()
}
