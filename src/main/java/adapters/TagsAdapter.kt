/*
 * Binds each tag's title and selected flag into tag_item rows, reading the constructor's list
 * directly.
 */
package adapters

import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.TagDBModel
import listeners.TagsListener

/** The rows of the tags manager: each tag's title, shown selected while the tag is. */
class TagsAdapter(val tags: MutableList<TagDBModel>, listener: TagsListener?) : RowsAdapter<TagDBModel>(R.layout.tag_item) {

    override val rows get() = tags

    override fun bind(row: View, item: TagDBModel, holder: Holder) {
        row.findViewById<TextView>(R.id.label).text = item.title
        // The row's selected state comes from the model at each bind, so a change shows on screen
        // only after that row is bound again.
        row.isSelected = item.isSelected
    }

    fun updateTags(newTags: List<TagDBModel>) {
        tags.clear()
        // The list is refilled in place with no notification, so the caller redraws the rows
        // afterwards.
        tags.addAll(newTags)
    }

    /** The position of the tag with this tag's id, -1 when it isn't listed. */
    fun indexOfTag(tag: TagDBModel) = tags.indexOfFirst { it.idInDatabase == tag.idInDatabase }

    /** The item a row shows: setting its isSelected selects the row at the next bind. */
    fun getViewAt(position: Int): TagDBModel = tags[position]
}
