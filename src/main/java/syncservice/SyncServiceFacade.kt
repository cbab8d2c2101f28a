package syncservice

import app.di.KeyValueRepository
import app.sync.ApiClientFactory
import app.sync.SyncHelperAdapter
import logging.ExceptionLogger

/** The sync service's entry. */
class SyncServiceFacade(
    private val syncHelperAdapter: SyncHelperAdapter,
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val apiClientFactory: ApiClientFactory,
    private val exceptionLogger: ExceptionLogger,
)
