package account.sync

import app.di.KeyValueRepository
import kotlinx.serialization.json.Json

/** Loads account data kept in the key-value repository. */
class LocalDataLoader(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val json: Json,
)
