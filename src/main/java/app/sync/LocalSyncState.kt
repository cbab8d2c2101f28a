package app.sync

import app.di.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher

/** The local sync state kept in the key-value repository. */
class LocalSyncState(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
)
