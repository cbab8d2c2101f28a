/*
 * Reads go straight to the tag table. Creates and updates go through the API adapter. All of this
 * database work runs on the IO dispatcher.
 */
package repositories

import com.server.auditor.ssh.client.database.adapters.ApiAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The tags: read from their table, written as the user's changes (they sync). */
class TagRepository(
    private val tagHostDBAdapter: TagHostDBAdapter,
    private val tagDBAdapter: TagDBAdapter,
    private val tagHostAPIAdapter: ApiAdapter<TagHostDBModel>,
    private val tagApiAdapter: ApiAdapter<TagDBModel>,
) {

    suspend fun getAllTags(): List<TagDBModel> = withContext(Dispatchers.IO) { tagDBAdapter.itemList }

    /** Toggles the tag's selection in the tags manager. */
    fun markSelected(tag: TagDBModel) {
        // Only flips the flag on the given object; nothing is saved here.
        tag.isSelected = !tag.isSelected
    }

    suspend fun createTag(tagTitle: String): TagDBModel = withContext(Dispatchers.IO) {
        // The object passed to postItem is the one returned, so the caller holds the posted model.
        TagDBModel(tagTitle).also { tagApiAdapter.postItem(it) }
    }

    /**
     * The whole tag object is sent, so every field it holds is written, not just one changed
     * field.
     */
    suspend fun updateTag(tag: TagDBModel) = withContext(Dispatchers.IO) { tagApiAdapter.putItem(tag) }
}
