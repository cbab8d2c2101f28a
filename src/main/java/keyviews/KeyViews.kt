/*
 * Holds two pieces of the key screens. ContainerAdapter shows each item's title in a one-line row
 * and passes taps and long presses, with the row's position, to the ScreenEventListener; an
 * observer it registers on itself runs onChanged. AddCertificateBottomSheet builds its two buttons
 * in code and reads its listener only when a button is clicked, so the listener may be set before
 * or after the view exists.
 */
package keyviews

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import listeners.AdapterItem
import listeners.ScreenEventListener

/** The hosts a key is attached to; onChanged runs when the rows change. */
class ContainerAdapter(
    val items: MutableList<AdapterItem>,
    private val listener: ScreenEventListener,
    private val onChanged: () -> Unit,
) : RecyclerView.Adapter<ContainerAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only the whole-set change is overridden, so range notifications such as
            // notifyItemInserted don't run onChanged.
            override fun onChanged() = onChanged.invoke()
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position].title
        // The position is read when the row is clicked, not when it is bound, so a row that moved
        // since binding reports where it is now.
        holder.text.setOnClickListener { listener.onIntEvent(holder.bindingAdapterPosition, items[holder.bindingAdapterPosition]) }
        holder.text.setOnLongClickListener {
            // The point is the row's centre in its own coordinates, e.g. (540, 48) for a 1080 by
            // 96 pixel row; the listener's Boolean becomes the long-click result.
            listener.onPointEvent(holder.bindingAdapterPosition, Point(it.width / 2, it.height / 2), items[holder.bindingAdapterPosition])
        }
    }

    override fun getItemCount() = items.size
}

/** Asks how to add a certificate: import a file or paste it. */
open class AddCertificateBottomSheet @JvmOverloads constructor(private val isPasteAllowed: Boolean = true) :
    BottomSheetDialogFragment() {

    interface ActionListener {
        fun onImportCertificateClicked()
        fun onPasteCertificateClicked()
    }

    private var listener: ActionListener? = null

    fun setActionListener(listener: ActionListener) {
        this.listener = listener
    }

    fun setListener(listener: ActionListener) = setActionListener(listener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                id = R.id.import_certificate; setText(R.string.import_certificate)
                setOnClickListener { listener?.onImportCertificateClicked() }
            })
            addView(Button(context).apply {
                // When paste isn't allowed, the button still shows but is disabled.
                id = R.id.paste_certificate; setText(R.string.paste_certificate); isEnabled = isPasteAllowed
                setOnClickListener { listener?.onPasteCertificateClicked() }
            })
        }
}
