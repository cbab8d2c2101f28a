/*
 * Handles a picked charset by storing it on the editor's SshProperties when present, passing it to
 * the presenter, then popping the picker off the back stack.
 */
package app.ui.telnet

import callbacks.OnCharsetSelectedListener
import com.server.auditor.ssh.client.models.properties.SshProperties

class CharsetSelectedListener(private val editor: SshConfigEditorView) : OnCharsetSelectedListener {
    override fun onCharsetSelected(str: String?) {
        val props = editor.remoteProperties as SshProperties?
        if (props != null) {
            props.setCharset(str)
        }
        editor.presenter.updateCharset(str)
        editor.fragmentManager.popBackStack()
    }
}
