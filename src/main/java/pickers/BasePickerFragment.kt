/*
 * Subclasses supply the items, each item's title and which item is current. onCreateView builds
 * the rows through pickerRows and hands the tapped item to pickedListener.
 */
package pickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A list of what the database holds; the picked item goes to the listener. */
abstract class BasePickerFragment<T : Any> : Fragment() {

    fun interface OnItemPickedListener {
        fun onItemPicked(item: Any?)
    }

    protected var pickedListener: OnItemPickedListener? = null

    protected abstract val listId: Int
    protected abstract fun items(): List<T>
    protected abstract fun titleOf(item: T): String
    protected abstract fun isCurrent(item: T): Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val items = items()
        // indexOfFirst gives -1 when no item is current, so no row is marked.
        return pickerRows(requireContext(), listId, items.map(::titleOf), items.indexOfFirst(::isCurrent)) {
            // The list is read once when the view is made, so a tap picks from that snapshot even
            // if the database changes later.
            pickedListener?.onItemPicked(items[it])
        }
    }
}
