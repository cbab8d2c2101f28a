/*
 * Holds the sync's key-value repository; the only work load does is one full read, whose result is
 * dropped.
 */
package account.sync

import app.di.KeyValueRepository

/** Records kept in the key-value repository. */
class RecordStore(private val insensitiveKeyValueRepository: KeyValueRepository) {

    /** Reads the stored records once, so later reads find them in memory. */
    fun load() {
        insensitiveKeyValueRepository.all
    }
}
