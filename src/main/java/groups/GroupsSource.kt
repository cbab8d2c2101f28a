/*
 * Reads the adapter's whole item list on the IO dispatcher and keeps only each item's local id, in
 * list order.
 */
package groups

import com.server.auditor.ssh.client.database.adapters.EntityDBAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The local ids of the entities that one table of the database holds (those not being deleted). */
class GroupsSource(private val adapter: EntityDBAdapter<*>) {

    suspend fun loadIds(): List<Long> = withContext(Dispatchers.IO) { adapter.itemList.map { it.idInDatabase } }
}
