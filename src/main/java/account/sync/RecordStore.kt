package account.sync

import app.di.KeyValueRepository

/** Records kept in the key-value repository. */
class RecordStore(private val insensitiveKeyValueRepository: KeyValueRepository)
