/*
 * Passes the injected device helper through unchanged and keeps the device token as UTF-8 bytes
 * under one storage key.
 */
package mobile

import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import storage.KeyValueStorage
import java.util.UUID

/** This device's record, kept in the key-value storage. */
class MobileDeviceStore(
    private val mobileDeviceHelper: MobileDeviceHelper,
    private val keyValueStorage: KeyValueStorage,
) {

    val device: MobileDeviceHelper
        get() = mobileDeviceHelper

    /** The token this device signs in with, made on first use and kept. */
    val deviceToken: String
        get() = keyValueStorage.getBytes(DEVICE_TOKEN_KEY)?.decodeToString()
            ?: UUID.randomUUID().toString().also { keyValueStorage.putBytes(DEVICE_TOKEN_KEY, it.toByteArray()) }

    private companion object {
        const val DEVICE_TOKEN_KEY = "mobile_device_token"
    }
}
