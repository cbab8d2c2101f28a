/*
 * Both add sheets reuse AddCertificateBottomSheet, the key one as a subclass passing its paste
 * flag; ContainersAdapter shows each entry of the caller's list as one text line.
 */
package sshkeyui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import itemactions.ItemActionListener
import keyviews.AddCertificateBottomSheet
import listeners.AdapterItem

/** Asks how to add a certificate: import a file or paste it. */
typealias AddSshCertificateModalActionBottomSheet = AddCertificateBottomSheet

/** Asks how to add a private key: import a file or paste it. */
class AddSshKeyModalActionBottomSheet(isPasteAllowed: Boolean) : AddCertificateBottomSheet(isPasteAllowed)

/** The hosts a key is attached to; onChanged runs when the rows are replaced. */
class ContainersAdapter(
    val items: ArrayList<Any>,
    private val listener: ItemActionListener,
    private val onChanged: () -> Unit,
) : RecyclerView.Adapter<ContainersAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The adapter reads the caller's list directly, so the caller calls this after changing it;
     * every row is redrawn before onChanged runs.
     */
    fun updateItems() {
        notifyDataSetChanged()
        onChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // An AdapterItem shows its title; other entries, or a null title, fall back to toString().
        holder.text.text = (items[position] as? AdapterItem)?.title ?: items[position].toString()
    }

    override fun getItemCount() = items.size
}
