package app.ui.telnet

import callbacks.OnVariableCreatedListener
import qq.u_2

/**
 * Appends the new variable, whereas PositionedPickerListener updates one at a fixed position.
 */
class IdentityChangedListener(private val editor: SshConfigEditorView) : OnVariableCreatedListener {
    override fun onVariableCreated(newVariable: u_2) {
        editor.presenter.addVariable(newVariable)
    }
}
