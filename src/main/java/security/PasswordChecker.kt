/*
 * Any stored PIN value counts; only its absence gives false.
 */
package security

import com.server.auditor.ssh.client.pincode.PinScreenActivity
import storage.KeyValueStorage

/** Whether a PIN code protects the app's stored secrets. */
class PasswordChecker {
    fun check(storage: KeyValueStorage): Boolean = storage.getBytes(PinScreenActivity.PIN_CODE_KEY) != null
}
