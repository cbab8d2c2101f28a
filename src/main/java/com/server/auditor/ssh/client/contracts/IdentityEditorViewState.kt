/*
 * Forwards each IdentityEditorView call to CommandViewState's keep or once, under a tag named
 * after the method.
 */
package com.server.auditor.ssh.client.contracts


/** Replay for IdentityEditorView: the fields and their errors are state, the saved result runs once. */
class IdentityEditorViewState : CommandViewState<IdentityEditorView>(), IdentityEditorView {
    override fun showName(name: String) = keep("showName") { it.showName(name) }
    override fun setValueRequiredErrorVisible(visible: Boolean) = keep("setValueRequiredErrorVisible") { it.setValueRequiredErrorVisible(visible) }
    override fun setNameRequiredErrorVisible(visible: Boolean) = keep("setNameRequiredErrorVisible") { it.setNameRequiredErrorVisible(visible) }
    override fun attachTextWatchers() = keep("attachTextWatchers") { it.attachTextWatchers() }
    override fun setSaveEnabled(enabled: Boolean) = keep("setSaveEnabled") { it.setSaveEnabled(enabled) }
    /**
     * finishWithVariable is the only call here routed through once; it hands the screen a Pair of
     * two strings in one call.
     */
    override fun finishWithVariable(item: Pair<String, String>) = once("finishWithVariable") { it.finishWithVariable(item) }
    override fun showValue(value: String) = keep("showValue") { it.showValue(value) }
}
