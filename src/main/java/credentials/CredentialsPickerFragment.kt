/*
 * Builds a picker over every visible identity followed by every SSH key from the database, and
 * reports the tapped item to the listener. The marked row must match both the stored id and the
 * kind, key or identity, because an identity and a key can share a local id. The selection travels
 * in the arguments, while the listener is held only in a field.
 */
package credentials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import pickers.pickerRows

/**
 * Lists the vault's identities, then its SSH keys, with the current one marked; the pick goes to
 * the listener.
 */
class CredentialsPickerFragment : Fragment() {

    sealed class Item(val id: Long, val title: String) {
        class Identity(id: Long, title: String) : Item(id, title)
        class Key(id: Long, title: String) : Item(id, title)
    }

    fun interface OnItemSelectedListener {
        fun onItemSelected(item: Item)
    }

    private var listener: OnItemSelectedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val db = DatabaseHolder.getInstance()
        // An identity without a title shows its username, or an empty label if the username is
        // null too.
        val items = db.identityDBAdapter.visibleItems.map { Item.Identity(it.idInDatabase, it.title ?: it.username.orEmpty()) } +
            db.sshKeyDBAdapter.itemList.map { Item.Key(it.idInDatabase, it.label) }
        val selectedId = requireArguments().getLong(SELECTED_ID, -1)
        val selectsKey = requireArguments().getBoolean(SELECTS_KEY)
        // indexOfFirst gives -1 when nothing matches. Example: selected id 1 with selectsKey true
        // skips identity 1 and marks key 1.
        return pickerRows(requireContext(), R.id.credentials_list, items.map { it.title }, items.indexOfFirst { it.id == selectedId && (it is Item.Key) == selectsKey }) {
            listener?.onItemSelected(items[it])
        }
    }

    companion object {
        private const val SELECTED_ID = "selected_id"
        private const val IS_SHARED = "is_shared"
        private const val SELECTS_KEY = "selects_key"

        /** [selectsKey]: the selected id is an SSH key's, not an identity's. */
        fun newInstance(selectedId: Long?, isShared: Boolean, listener: OnItemSelectedListener, selectsKey: Boolean = false) = CredentialsPickerFragment().apply {
            arguments = Bundle().apply {
                // A null id is stored as -1, the same default that onCreateView reads back.
                putLong(SELECTED_ID, selectedId ?: -1)
                putBoolean(IS_SHARED, isShared)
                putBoolean(SELECTS_KEY, selectsKey)
            }
            // A fragment the system re-creates has a null listener, and picks then reach no one.
            this.listener = listener
        }
    }
}
