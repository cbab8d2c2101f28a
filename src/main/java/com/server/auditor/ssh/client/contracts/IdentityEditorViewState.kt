package com.server.auditor.ssh.client.contracts


/** Replay for IdentityEditorView: the fields and their errors are state, the saved result runs once. */
class IdentityEditorViewState : CommandViewState<IdentityEditorView>(), IdentityEditorView {
    override fun showTitle(title: String) = keep("showTitle") { it.showTitle(title) }
    override fun setPasswordVisible(visible: Boolean) = keep("setPasswordVisible") { it.setPasswordVisible(visible) }
    override fun setKeyVisible(visible: Boolean) = keep("setKeyVisible") { it.setKeyVisible(visible) }
    override fun clearFields() = keep("clearFields") { it.clearFields() }
    override fun setEnabled(enabled: Boolean) = keep("setEnabled") { it.setEnabled(enabled) }
    override fun showKey(item: Pair<String, String>) = once("showKey") { it.showKey(item) }
    override fun showUsername(format: String) = keep("showUsername") { it.showUsername(format) }
}
