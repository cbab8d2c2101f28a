/*
 * Fills BasePickerFragment's list with snippets and marks the one whose id the arguments name.
 */
package snippets

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.SnippetItem
import pickers.BasePickerFragment

/** Lists the stored snippets, the current one (argument "current_encrypted_with") marked. */
class SnippetPickerFragment : BasePickerFragment<SnippetItem>() {
    override val listId = R.id.snippets_list

    fun setOnSnippetPickedListener(listener: OnItemPickedListener) {
        pickedListener = listener
    }

    /**
     * Reads every snippet again on each call, keeping its database id, title and script.
     */
    override fun items() = DatabaseHolder.getInstance().snippetDBAdapter.itemList.map { SnippetItem(it.idInDatabase, it.title, it.script) }
    override fun titleOf(item: SnippetItem) = item.title
    /**
     * Bundle.getLong gives 0 for a missing key, so without the argument only an item with id 0
     * counts as current.
     */
    override fun isCurrent(item: SnippetItem) = item.id == arguments?.getLong("current_encrypted_with")
}
