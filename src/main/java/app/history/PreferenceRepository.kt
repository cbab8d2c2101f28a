package app.history

import app.di.KeyValueRepository
import kotlinx.serialization.json.Json

/** Preferences kept in the key-value repository. */
class PreferenceRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val json: Json,
)
