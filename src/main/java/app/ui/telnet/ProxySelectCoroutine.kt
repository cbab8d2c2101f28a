/*
 * Opens the proxy editor preloaded with the given proxy and id, replacing content_frame and adding
 * a back stack entry; the selection returns through ProxySelectedListener.
 */
package app.ui.telnet

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.proxy.Proxy
import proxies.ProxyEditorFragment

suspend fun proxySelectCoroutine(proxy: Proxy?, id: Long?, editor: SshConfigEditorView) {
    val instance = ProxyEditorFragment.newInstance(proxy, id)
    instance.setOnProxySelectedListener(ProxySelectedListener(editor))
    
    editor.fragmentManager.beginTransaction()
        .replace(R.id.content_frame, instance)
        .addToBackStack(null)
        .commit()
}
