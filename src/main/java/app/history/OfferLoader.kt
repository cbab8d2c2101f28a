package app.history

import com.server.auditor.ssh.client.app.TermiusStorage

/**
 * Whether the introductory offer flow is to be shown: set when an account signs in through the
 * welcome flow, cleared when the flow ends.
 */
class OfferLoader(private val storage: TermiusStorage) {

    fun isAvailable(): Boolean = storage.insensitiveKeyValueRepository.getBoolean(KEY, false)

    fun setEnabled(isEnabled: Boolean) {
        storage.insensitiveKeyValueRepository.edit().putBoolean(KEY, isEnabled).apply()
    }

    private companion object {
        const val KEY = "introductory_offer_flow_need_to_show"
    }
}
