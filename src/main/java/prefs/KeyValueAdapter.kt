/*
 * Stores just the purchase token under one key, so only one purchase is remembered at a time.
 */
package prefs

import app.di.KeyValueRepository
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo

/** Keeps the store purchase last verified by the API, so that it isn't handed over twice. */
class KeyValueAdapter(private val insensitiveKeyValueRepository: KeyValueRepository) {

    fun isVerified(info: AcknowledgeSubscriptionInfo): Boolean =
        insensitiveKeyValueRepository.getString(KEY, null) == info.purchaseToken

    /**
     * Saving overwrites the earlier token, so a previously saved purchase then no longer counts as
     * verified.
     */
    fun saveVerified(info: AcknowledgeSubscriptionInfo) =
        insensitiveKeyValueRepository.edit().putString(KEY, info.purchaseToken).apply()

    private companion object {
        const val KEY = "verified_purchase_token"
    }
}
