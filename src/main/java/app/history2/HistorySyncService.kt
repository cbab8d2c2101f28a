package app.history2

import app.history.ClearHistoryConnections
import app.history.HistoryDeletedItemLastIdInteractor
import app.sync.HistoryClearer
import app.sync.HistoryConnection
import app.sync.HistorySyncRepository
import com.server.auditor.ssh.client.app.TermiusStorage
import entities.LastConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import di.AppServiceLocator
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import storage.HostCryptoProvider
import types.ConnectionType
import utils.BusProvider
import java.net.URI

/**
 * Syncs the connection history with the server: sends the entries made here, takes in what the
 * server has after the last id seen, and clears the server's history. Each run ends with a
 * HistoryChangedEvent, so the screens reload.
 */
class HistorySyncService(
    private val syncRepository: HistorySyncRepository,
    private val clearHistoryConnections: ClearHistoryConnections,
    private val deletedItemLastId: HistoryDeletedItemLastIdInteractor,
    dispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    fun startFullSync() {
        scope.launch {
            sync()
            BusProvider.getInstance().post(HistoryChangedEvent())
        }
    }

    fun deleteAllHistory() {
        scope.launch {
            val result = clearHistoryConnections.clearHistoryConnections()
            if (result is ClearHistoryConnections.ClearResult.Success) {
                val store = HostCryptoProvider.getInstance()
                result.deleteHistoryConnectionIds.forEach(store::deleteByRemoteId)
                deletedItemLastId.setDeletedItemLastId(result.deletedItemLastId)
            }
            BusProvider.getInstance().post(HistoryChangedEvent())
        }
    }

    private suspend fun sync() {
        val store = HostCryptoProvider.getInstance()
        val unsynced = store.getUnsyncedEntries()
        val keyValues = TermiusStorage.getInstance().insensitiveKeyValueRepository
        val lastId = keyValues.getLong(LAST_ID_KEY, 0L).takeIf { it > 0 }
        val result = syncRepository.fetchHistoryConnections(unsynced.map(::toHistoryConnection), emptyList(), lastId, null)
        if (result !is HistorySyncRepository.FetchResult.Success) {
            return
        }
        result.deleteHistoryConnectionIds.filterNotNull().forEach { store.deleteByRemoteId(it.historyConnectionId) }
        deletedItemLastId.setDeletedItemLastId(result.deletedItemLastId)
        var newLastId = lastId ?: 0L
        for (connection in result.historyConnections.filterNotNull()) {
            val remoteId = connection.id ?: continue
            val sentAs = unsynced.firstOrNull {
                it.createdAt == connection.connectedAt && addressOf(it) == connection.address
            }
            store.storeSynced(fromHistoryConnection(connection, remoteId, sentAs), sentAs)
            newLastId = maxOf(newLastId, remoteId)
        }
        keyValues.edit().putLong(LAST_ID_KEY, newLastId).apply()
    }

    private fun toHistoryConnection(entry: LastConnection) =
        HistoryConnection(address = addressOf(entry), connectedAt = entry.createdAt)

    /** ssh://user@host:port, telnet://..., or local:path. */
    private fun addressOf(entry: LastConnection): String =
        if (entry.type == ConnectionType.local.name) {
            URI(entry.type, entry.host, null).toString()
        } else {
            URI(entry.type, entry.username, entry.host, if (entry.port > 0) entry.port else -1, null, null, null).toString()
        }

    private fun fromHistoryConnection(connection: HistoryConnection, remoteId: Long, sentAs: LastConnection?): LastConnection {
        val uri = URI(connection.address)
        val local = uri.scheme == ConnectionType.local.name
        return LastConnection(
            remoteId,
            if (local) uri.schemeSpecificPart else uri.host,
            if (local) 0 else maxOf(uri.port, 0),
            uri.userInfo,
            sentAs?.alias,
            uri.scheme,
            sentAs?.osModelType,
            connection.connectedAt,
            LastConnection.STATUS_SYNCED,
        )
    }

    companion object {
        private const val LAST_ID_KEY = "history_last_synced_id"

        private val shared by lazy {
            val factory = AppServiceLocator.INSTANCE.syncApiClientFactory
            val lastId = HistoryDeletedItemLastIdInteractor(TermiusStorage.getInstance().insensitiveKeyValueRepository)
            HistorySyncService(
                HistorySyncRepository(factory, Dispatchers.IO),
                ClearHistoryConnections(HistoryClearer(factory, Dispatchers.IO), lastId),
                lastId,
                Dispatchers.IO,
            )
        }

        @JvmStatic
        fun getInstance(): HistorySyncService = shared
    }
}
