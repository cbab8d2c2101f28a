/*
 * Wraps the history table adapter; getInstance builds a new wrapper over the shared database's
 * adapter on every call. Local entries stay STATUS_NEW until storeSynced swaps each one for the
 * server's copy.
 */
package storage

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.database.adapters.HistoryDBAdapter
import com.server.auditor.ssh.client.models.UsedHost
import entities.LastConnection

/**
 * The connection history as the app keeps it: entries made here wait as STATUS_NEW until a sync
 * sends them; entries from the server carry their server id.
 */
class HostCryptoProvider private constructor(private val adapter: HistoryDBAdapter) {

    /** Records a connection; returns its local id. */
    fun save(entry: LastConnection): Long = adapter.insert(entry)

    fun findById(id: Long): LastConnection? = adapter.findById(id)

    fun delete(entry: LastConnection) = adapter.delete(entry.id)

    fun clearAll() = adapter.clear()

    /** Every entry, newest first. */
    fun getAllEntries(): List<UsedHost> = adapter.getAll().map(::UsedHost)

    /** The entries made on this device and not yet synced, newest first. */
    fun getLocalEntries(): List<UsedHost> = adapter.getByStatus(LastConnection.STATUS_NEW).map(::UsedHost)

    /**
     * The same entries as getLocalEntries, but as stored rows rather than UsedHost wrappers.
     */
    fun getUnsyncedEntries(): List<LastConnection> = adapter.getByStatus(LastConnection.STATUS_NEW)

    /** Puts a server entry in place of the local one it was sent as (if any), once per server id. */
    fun storeSynced(entry: LastConnection, sentAs: LastConnection?) {
        // For local entry 7 returned with remote id 42, row 7 is deleted, then a row for remote id
        // 42 is added only if none exists.
        sentAs?.let { adapter.delete(it.id) }
        // remoteId must be set; a server entry without one throws here, after the local row is
        // already gone.
        if (adapter.findByRemoteId(entry.remoteId!!) == null) {
            adapter.insert(entry)
        }
    }

    fun deleteByRemoteId(remoteId: Long) = adapter.deleteByRemoteId(remoteId)

    companion object {
        fun getInstance(): HostCryptoProvider = HostCryptoProvider(DatabaseHolder.getInstance().getHistoryDBAdapter())
    }
}
