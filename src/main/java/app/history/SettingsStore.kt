package app.history

import android.content.Context
import app.di.KeyValueRepository

/** Settings read with the application context and the key-value repository. */
class SettingsStore(
    private val context: Context,
    private val insensitiveKeyValueRepository: KeyValueRepository,
)
