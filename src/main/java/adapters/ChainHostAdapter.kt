/*
 * Shows the chain's hosts in one layout and reports taps to the presenter by adapter position.
 * setHosts only copies the list and refreshHosts redraws it, so callers change the rows and then
 * refresh.
 */
package adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.chainhosts.HostChainHolder
import com.server.auditor.ssh.client.presenters.ChainHostEditPresenter

/** The hosts of a jump chain in order; a tap on one asks the presenter to take it out. */
class ChainHostAdapter(context: Context, private val presenter: ChainHostEditPresenter) :
    RowsAdapter<HostChainHolder?>(R.layout.host_list_item) {

    override val rows = ArrayList<HostChainHolder?>()

    override fun bind(row: View, item: HostChainHolder?, holder: Holder) {
        row.findViewById<TextView>(R.id.label).text = item?.title
        row.findViewById<TextView>(R.id.address).text = item?.address
        // The position is read at tap time, so it can be RecyclerView.NO_POSITION while the row is
        // being removed.
        row.setOnClickListener { presenter.onHostClicked(holder.bindingAdapterPosition) }
    }

    fun setHosts(list: List<HostChainHolder?>) {
        rows.clear()
        rows.addAll(list)
    }

    fun refreshHosts() = notifyDataSetChanged()
}
