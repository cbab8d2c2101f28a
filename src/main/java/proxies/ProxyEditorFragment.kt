/*
 * Builds Proxy values from every row of the proxy table and reuses the base picker's rows. The
 * current proxy's id travels in the arguments bundle.
 */
package proxies

import android.os.Bundle
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.proxy.Proxy
import pickers.BasePickerFragment

/** Lists the stored proxies, the current one marked; the pick goes to the listener and closes the list. */
class ProxyEditorFragment : BasePickerFragment<Proxy>() {

    fun interface OnProxySelectedListener {
        fun onProxySelected(proxy: Proxy?)
    }

    override val listId = R.id.proxies_list

    fun setOnProxySelectedListener(listener: OnProxySelectedListener) {
        // Wraps the typed listener in the base one, casting the item back to Proxy and popping
        // this fragment after reporting.
        pickedListener = OnItemPickedListener {
            listener.onProxySelected(it as Proxy?)
            parentFragmentManager.popBackStack()
        }
    }

    override fun items() = DatabaseHolder.getInstance().proxyDBAdapter.itemList.map {
        // The stored type string must name a Proxy.Type constant, or valueOf throws
        // IllegalArgumentException.
        Proxy(it.idInDatabase, Proxy.Type.valueOf(it.type), it.host, it.port, null)
    }

    /**
     * For example, type HTTP, host h and port 8080 give "HTTP h:8080"; a null port leaves nothing
     * after the colon.
     */
    override fun titleOf(item: Proxy) = "${item.type} ${item.host}:${item.port ?: ""}"
    override fun isCurrent(item: Proxy) = item.id == arguments?.getLong(PROXY_ID)

    companion object {
        private const val PROXY_ID = "proxy_id"

        fun newInstance(proxy: Proxy?, groupId: Long?) = ProxyEditorFragment().apply {
            // A null proxy leaves the id out of the bundle.
            arguments = Bundle().apply { proxy?.let { putLong(PROXY_ID, it.id) } }
        }
    }
}
