/*
 * Lists the filter's vaults as checkable rows, followed by one extra row that clears the filter;
 * taps go to VaultFilterListener. Each bound holder keeps its container, so VaultSelectionHolder
 * can show or hide the check from the container's isSelected flag without a rebind.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import listeners.VaultFilterListener

/** A vault of the filter sheet, and whether the filter holds it. */
class VaultFilterContainer(val vaultId: Long, val title: String, var isSelected: Boolean)

/** A row of the filter sheet: a vault, checked while the filter holds it, or the clearing row. */
class VaultSelectionHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val row = view as CheckedTextView
    var container: VaultFilterContainer? = null

    fun canShowSelection() = container?.isSelected == true

    fun showSelection() { row.isChecked = true }

    fun hideSelection() { row.isChecked = false }
}

/** The filter sheet's vault rows, then a row that clears the choice. */
class UiStateFlow(private val listener: VaultFilterListener) : RecyclerView.Adapter<VaultSelectionHolder>() {
    private var items: List<VaultFilterContainer> = emptyList()

    fun updateItems(vaults: List<VaultFilterContainer>) {
        // Stores a copy, so later changes to the caller's list don't alter the rows until the next
        // update.
        items = vaults.toList()
        notifyDataSetChanged()
    }

    /**
     * There is one row more than there are vaults. With 3 vaults there are 4 rows, and position 3
     * finds no container, so it becomes the clear row.
     */
    override fun getItemCount() = items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VaultSelectionHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
    )

    override fun onBindViewHolder(holder: VaultSelectionHolder, position: Int) {
        val container = items.getOrNull(position)
        holder.container = container
        val row = holder.itemView as CheckedTextView
        row.text = container?.title ?: row.context.getString(R.string.vaults_filter_clear)
        row.isChecked = container?.isSelected == true
        row.setOnClickListener {
            // Uses the container captured when the row was bound.
            if (container == null) listener.onClearClicked() else listener.onVaultSelected(container)
        }
    }
}
