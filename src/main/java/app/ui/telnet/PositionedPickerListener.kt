package app.ui.telnet

import callbacks.OnVariableCreatedListener

/**
 * Hands a created variable to the presenter together with its position in the list.
 */
class PositionedPickerListener(
    private val editor: SshConfigEditorView,
    private val position: Int
) : OnVariableCreatedListener {
    
    /**
     * The position is fixed when the picker opens. Later list changes do not move it.
     */
    override fun onVariableCreated(newVariable: Pair<String, String>) {
        editor.presenter.updateVariable(newVariable, position)
    }
}
