/*
 * Uses the very list passed to the constructor as its rows. setItems empties and refills that
 * list, so the caller's list changes too, and then redraws.
 */
package adapters

import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.R
import suggestions.Suggestion

/** Rows of suggested hosts (title, address:port); a tap picks one. */
class SuggestionsAdapter(
    private val items: ArrayList<Suggestion>,
    private val onClick: (Suggestion) -> Unit,
) : RowsAdapter<Suggestion>(R.layout.host_list_item) {

    override val rows get() = items

    override fun bind(row: View, item: Suggestion, holder: Holder) {
        row.findViewById<TextView>(R.id.label).text = item.title
        // A missing address still shows the port: a null address with port 22 shows ":22".
        row.findViewById<TextView>(R.id.address).text = "${item.address.orEmpty()}:${item.port}"
        row.setOnClickListener { onClick(item) }
    }

    fun setItems(suggestions: List<Suggestion>) {
        items.clear()
        items.addAll(suggestions)
        notifyDataSetChanged()
    }
}
