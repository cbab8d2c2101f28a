/*
 * Stores a picked colour scheme name on the editor's SshProperties when present and passes it to
 * the presenter.
 */
package app.ui.telnet

import app.tags.ColorSchemeEntry
import callbacks.OnColorSchemeSelectedListener
import com.server.auditor.ssh.client.models.properties.SshProperties

class ColorSchemeSelectedListener(private val editor: SshConfigEditorView) : OnColorSchemeSelectedListener {
    override fun onColorSchemeSelected(num: Int?, str: String?, entry: ColorSchemeEntry?) {
        val props = editor.remoteProperties as SshProperties?
        if (props != null) {
            props.setColorScheme(str)
        }
        // The presenter is updated even when the properties are null, and the back stack is left
        // alone.
        editor.presenter.updateColorScheme(str)
    }
}
