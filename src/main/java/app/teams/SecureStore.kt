package app.teams

import app.sync.AvatarCache
import kotlinx.serialization.json.Json
import storage.KeyValueStorage

/** Team data kept in the key-value storage. */
class SecureStore(
    private val avatarCache: AvatarCache,
    private val keyValueStorage: KeyValueStorage,
    private val json: Json,
)
