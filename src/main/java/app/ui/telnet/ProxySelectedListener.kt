/*
 * Stores a selected proxy on the editor's SshProperties and refreshes the proxy editor view; the
 * back stack is not popped here.
 */
package app.ui.telnet

import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.proxy.Proxy
import proxies.ProxyEditorFragment

class ProxySelectedListener(private val editor: SshConfigEditorView) : ProxyEditorFragment.OnProxySelectedListener {
    override fun onProxySelected(proxy: Proxy?) {
        // A null proxy skips both the update and the refresh.
        proxy?.let {
            val props = editor.remoteProperties as SshProperties?
            
            if (props != null) {
                props.setProxy(it)
            }
            
            // The refresh runs even when the properties are null, and it re-reads them from the
            // editor.
            SshConfigEditorView.refreshProxyEditor(editor, editor.remoteProperties as SshProperties?, null, null)
        }
    }
}
