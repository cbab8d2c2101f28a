package app.history

import android.content.Context
import app.di.KeyValueRepository

/** Settings read with the application context and the key-value repository. */
class SettingsStore(
    private val context: Context,
    private val insensitiveKeyValueRepository: KeyValueRepository,
) {

    /** A sync is running. */
    fun isSyncInProgress(): Boolean = insensitiveKeyValueRepository.getBoolean("sync_in_progress", false)
}
