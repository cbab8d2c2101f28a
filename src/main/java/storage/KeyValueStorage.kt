/*
 * Wraps SharedPreferences to hold byte arrays as single-line Base64 strings.
 */
package storage

import android.content.SharedPreferences
import android.util.Base64

/**
 * The app's store for byte values (keys, team data), persisted in SharedPreferences as Base64.
 */
class KeyValueStorage(private val preferences: SharedPreferences) {

    fun putBytes(key: String, value: ByteArray?) {
        preferences.edit().apply {
            // A null value removes the key; apply writes in the background.
            if (value == null) remove(key) else putString(key, Base64.encodeToString(value, Base64.NO_WRAP))
        }.apply()
    }

    fun getBytes(key: String): ByteArray? =
        preferences.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    /**
     * The default is used only when the key is absent.
     */
    fun getBytes(key: String, defaultValue: ByteArray): ByteArray = getBytes(key) ?: defaultValue
}
