/*
 * Opens a variable-creation screen for keyName in content_frame as a back stack entry; the created
 * variable returns to the presenter tagged with the given list position.
 */
package app.ui.telnet

import com.server.auditor.ssh.client.R
import app.variables.CreateVariableFragment

suspend fun pickerCoroutine(keyName: String, position: Int, editor: SshConfigEditorView) {
    val newVariableFragment = CreateVariableFragment.newInstance(keyName)
    
    newVariableFragment.setOnCreateVariableListener(
        PositionedPickerListener(editor, position)
    )
    
    editor.fragmentManager.beginTransaction()
        .replace(R.id.content_frame, newVariableFragment)
        .addToBackStack(null)
        .commit()
}
