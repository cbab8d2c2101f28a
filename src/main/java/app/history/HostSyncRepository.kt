package app.history

import app.di.KeyValueRepository
import app.sync.SyncMetadataRepository
import app.sync.SyncUseCase
import app.teams.SecureStore
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import sync.KeyValueStorageRepository

/**
 * The live connection that tells this device about changes made elsewhere (the presence effect).
 * The sync connects it while the account has the feature and disconnects it otherwise.
 */
class HostSyncRepository(
    private val secureStore: SecureStore,
    private val keyValueStorageRepository: KeyValueStorageRepository,
    private val syncUseCase: SyncUseCase,
    private val syncMetadataRepository: SyncMetadataRepository,
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val syncServiceHelper: SyncServiceHelper,
    private val dispatcher: CoroutineDispatcher,
    private val json: Json,
) {

    @Volatile
    var isConnected: Boolean = false
        private set

    fun connect() {
        isConnected = true
    }

    fun disconnect() {
        isConnected = false
    }
}
