/*
 * Opens the key picker in content_frame as a back stack entry, flagged as coming from the key
 * picker; picked keys go to the passphrase change listener.
 */
package app.ui.telnet

import android.os.Bundle
import com.server.auditor.ssh.client.R
import pickers.KeyPickerFragment

suspend fun keyPickerCoroutine(id: Long?, isCorrectlyEncrypted: Boolean, editor: SshConfigEditorView) {
    val instance = KeyPickerFragment()
    val bundle = Bundle()
    bundle.putBoolean("is_from_key_picker", true)
    if (id != null && isCorrectlyEncrypted) {
        bundle.putLong("current_encrypted_with", id)
    } else {
        // A null or incorrectly encrypted id is replaced by -1024, so the argument is always
        // present, unlike in the identity picker.
        bundle.putLong("current_encrypted_with", -1024L)
    }
    instance.setArguments(bundle)
    instance.setOnKeyPickedListener(SshConfigEditorView.getPassphraseChangeListener(editor))
    
    editor.fragmentManager.beginTransaction()
        .replace(R.id.content_frame, instance)
        .addToBackStack(null)
        .commit()
}
