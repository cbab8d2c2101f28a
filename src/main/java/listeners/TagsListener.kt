/*
 * Edits and removals report one tag at a time; selection reports the whole chosen list at once.
 */
package listeners

import com.server.auditor.ssh.client.database.models.TagDBModel

/** Told by the tags manager what the user did with the tags. */
interface TagsListener {
    fun onTagEdited(tag: TagDBModel)

    fun onTagRemoved(tag: TagDBModel)

    fun onTagsSelected(tags: List<TagDBModel>)
}
