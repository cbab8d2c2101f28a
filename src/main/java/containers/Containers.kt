/*
 * ContainerAdapter shows ContainerItem rows in a RecyclerView and passes taps and long presses to
 * a HostItemListener, along with the position and the item. Every row shares one drag listener.
 * items is a public mutable list, so whoever changes it must also notify the adapter.
 */
package containers

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of a vault list: a group (opens its hosts) or a host. */
class ContainerItem(val id: Long, val title: String, val isGroup: Boolean)

interface HostItemListener {
    fun onItemClick(position: Int, item: ContainerItem): Boolean
    fun onItemLongClick(position: Int, point: Point, item: ContainerItem): Boolean
    fun onItemSelected(position: Int, item: ContainerItem)
}

/** Shows groups and hosts as rows; a tap goes to the listener, drags to the drag listener. */
class ContainerAdapter(
    val items: MutableList<ContainerItem>,
    private val listener: HostItemListener,
    private val dragListener: View.OnDragListener,
) : RecyclerView.Adapter<ContainerAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The platform's simple_list_item_1 has a TextView root; attach is false because RecyclerView
     * adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        /**
         * A group's title gets " /" appended, so "Prod" shows as "Prod /".
         */
        holder.text.text = if (item.isGroup) item.title + " /" else item.title
        holder.text.setOnDragListener(dragListener)
        holder.text.setOnClickListener {
            // The position is read at click time because rows can move after binding; NO_POSITION
            // means the row is leaving, so the click is ignored.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) listener.onItemClick(at, items[at])
        }
        holder.text.setOnLongClickListener {
            // Passes the row's centre (a 300×48 row gives (150, 24)) together with the item as it
            // was bound; the boolean tells the view whether the press was consumed.
            listener.onItemLongClick(holder.bindingAdapterPosition, Point(it.width / 2, it.height / 2), item)
        }
    }

    override fun getItemCount() = items.size
}
