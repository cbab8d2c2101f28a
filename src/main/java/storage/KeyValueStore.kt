package storage

import app.di.KeyValueRepository

/** Flags of the account's promotions and plan changes, kept in the key-value repository. */
class KeyValueStore(private val insensitiveKeyValueRepository: KeyValueRepository) {

    /** Whether the trial promotion was already shown to the user. */
    fun isTrialPromoShowed(): Boolean = insensitiveKeyValueRepository.getBoolean("IS_TRIAL_PROMO_SHOWED", false)
}
