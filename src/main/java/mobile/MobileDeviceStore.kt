package mobile

import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import storage.KeyValueStorage

/** This device's record, kept in the key-value storage. */
class MobileDeviceStore(
    private val mobileDeviceHelper: MobileDeviceHelper,
    private val keyValueStorage: KeyValueStorage,
)
