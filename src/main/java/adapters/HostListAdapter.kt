/*
 * Binds each HostListItem's title and subtitle. setItems takes the caller's list by reference and
 * redraws every row.
 */
package adapters

import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.R
import hostlist.HostListItem

/** Rows of a host list (title, address); a tap gives the row's position. */
class HostListAdapter(private val onClick: (Int) -> Unit) : RowsAdapter<HostListItem>(R.layout.host_list_item) {

    override var rows = emptyList<HostListItem>()

    override fun bind(row: View, item: HostListItem, holder: Holder) {
        row.findViewById<TextView>(R.id.label).text = item.title
        row.findViewById<TextView>(R.id.address).text = item.subtitle
        // The position is read when the row is tapped, not when it is bound, so a moved row
        // reports where it is now.
        row.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    fun setItems(newItems: List<HostListItem>) {
        rows = newItems
        notifyDataSetChanged()
    }
}
