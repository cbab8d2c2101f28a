/*
 * Reads a count stored as UTF-8 text in key-value storage and parses it on the injected IO
 * dispatcher.
 */
package app.teams

import storage.KeyValueStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StoredCountReader(
    private val keyValueStorage: KeyValueStorage,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend fun readCount(): Int = withContext(ioDispatcher) {
        // A missing entry reads as empty bytes, so "12" gives 12, while empty or non-numeric text
        // gives 0.
        keyValueStorage.getBytes(COUNT_KEY, ByteArray(0))
            .toString(Charsets.UTF_8)
            .toIntOrNull() ?: 0
    }

    companion object {
        private const val COUNT_KEY = "7465616D496E666F4D656D62657273436F756E74"
    }
}
