package password

import account.sync.SyncApiFacade

/** Syncs proxies. */
class ProxySyncManager(private val syncApiFacade: SyncApiFacade)
