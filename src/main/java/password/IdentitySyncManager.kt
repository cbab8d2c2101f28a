package password

import account.sync.SyncApi
import mobile.MobileDeviceStore

/** Syncs identities. */
class IdentitySyncManager(
    private val mobileDeviceStore: MobileDeviceStore,
    private val syncApi: SyncApi,
)
