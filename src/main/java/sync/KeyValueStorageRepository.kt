package sync

import storage.KeyValueStorage

/** Repository over the key-value storage. */
class KeyValueStorageRepository(private val keyValueStorage: KeyValueStorage)
