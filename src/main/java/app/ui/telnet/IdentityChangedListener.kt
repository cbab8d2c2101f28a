/*
 * Adds each newly created name/value pair to the presenter.
 */
package app.ui.telnet

import callbacks.OnVariableCreatedListener

class IdentityChangedListener(private val editor: SshConfigEditorView) : OnVariableCreatedListener {
    override fun onVariableCreated(newVariable: Pair<String, String>) {
        editor.presenter.addVariable(newVariable)
    }
}
