/*
 * Subclasses supply the rows and a bind step. Every row inflates the one layout given to the
 * constructor, and onBindViewHolder passes bind the row view, its item and the holder.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An adapter whose rows are one layout, each bound to its item. */
abstract class RowsAdapter<T>(private val layout: Int) : RecyclerView.Adapter<RowsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    protected abstract val rows: List<T>

    protected abstract fun bind(row: View, item: T, holder: Holder)

    override fun getItemCount() = rows.size

    /**
     * attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = bind(holder.itemView, rows[position], holder)
}
