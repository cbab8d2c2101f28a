package app.sync

import app.di.JsonHolder

/** Storage built on the shared Json. */
class StorageProvider(private val jsonHolder: JsonHolder)
