/*
 * Shows one host, found by its local id, as a text row with its group title in front when it has a
 * group. The row is hidden when the host is not found. The row's tag holds a ConnectionViewHolder
 * for the click listener.
 */
package hostselector

import android.content.Context
import android.view.View
import android.widget.TextView
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder

/** The selected host's row above a host list (its group, then its name); a tap goes to the listener. */
class HostSelector(
    private val context: Context,
    root: View,
    private val listener: View.OnClickListener,
    private val groupDBAdapter: GroupDBAdapter,
) {
    private val row: TextView = root.findViewById(R.id.selected_host)

    fun selectHost(hostId: Long) {
        val host = DatabaseHolder.getInstance().hostDBAdapter.getItemByLocalId(hostId)
        row.visibility = if (host == null) View.GONE else View.VISIBLE
        host ?: return
        val group = host.groupId?.let { groupDBAdapter.getItemByLocalId(it) }
        // For example, group "Prod" and host "web" give "Prod / web"; a null title or header is
        // left out together with its separator.
        row.text = listOfNotNull(group?.title, host.header).joinToString(" / ")
        row.tag = ConnectionViewHolder(hostId)
        row.setOnClickListener(listener)
    }
}
