package app.sync

import app.di.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher

/** App settings kept in the key-value repository. */
class AppSettingsRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
)
