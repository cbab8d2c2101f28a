/*
 * Exposes the key-value repository as SharedPreferences and wraps single string keys in LiveData
 * that refreshes while observed.
 */
package stats

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import app.di.KeyValueRepository
import kotlinx.coroutines.CoroutineScope

/** Analytics state kept in the key-value repository. */
class AnalyticsStore(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val scope: CoroutineScope,
) {

    fun getPreferences(): SharedPreferences = insensitiveKeyValueRepository

    /** A stored string that follows each change of its key while it is observed. */
    fun getLiveValue(key: String, defaultValue: String): LiveData<String> = object : LiveData<String>() {
        // Changes to other keys are ignored; postValue lets the update arrive from any thread.
        private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (changedKey == key) postValue(read())
        }

        // A null from getString is also replaced by the default, so the value is never null.
        private fun read(): String = insensitiveKeyValueRepository.getString(key, defaultValue) ?: defaultValue

        // Reads the current value at once, because only later changes reach the listener;
        // unregistering needs this same listener instance.
        override fun onActive() {
            value = read()
            insensitiveKeyValueRepository.registerOnSharedPreferenceChangeListener(listener)
        }

        override fun onInactive() {
            insensitiveKeyValueRepository.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
