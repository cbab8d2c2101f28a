/*
 * Stores the API key as UTF-8 JSON bytes under one storage key, and reads it back the same way.
 */
package fg

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import storage.KeyValueStorage

/** The signed-in account's API key: its user name and the salts the key material is made with. */
@Serializable
class ApiKey(
    var username: String,
    var key: String? = null,
    var salt: String? = null,
    var hmacSalt: String? = null,
)

/** Keeps the API key in the key-value storage. */
object ApiKeyStorage {

    private const val KEY = "api_key"

    @JvmStatic
    fun save(storage: KeyValueStorage, apiKey: ApiKey?) {
        // A null key passes null bytes to the storage.
        storage.putBytes(KEY, apiKey?.let { Json.encodeToString(ApiKey.serializer(), it).toByteArray() })
    }

    @JvmStatic
    fun load(storage: KeyValueStorage): ApiKey? =
        storage.getBytes(KEY)?.let { Json.decodeFromString(ApiKey.serializer(), String(it)) }
}
