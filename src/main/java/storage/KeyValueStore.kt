/*
 * Every method reads or writes the single boolean IS_TRIAL_PROMO_SHOWED, which defaults to false,
 * so the promo, deactivation and enable states are one flag.
 */
package storage

import app.di.KeyValueRepository

/** Flags of the account's promotions and plan changes, kept in the key-value repository. */
class KeyValueStore(private val insensitiveKeyValueRepository: KeyValueRepository) {

    /** Whether the trial promotion was already shown to the user. */
    fun isTrialPromoShowed(): Boolean = insensitiveKeyValueRepository.getBoolean("IS_TRIAL_PROMO_SHOWED", false)

    /** The Pro trial's end was handled: from now on the expired trial shows as Starter. */
    fun markDeactivationHandled() = setTrialPromoShowed()

    /** The team trial ended and its owner went on with the Starter plan. */
    fun onTeamTrialEndedAndUserDowngradeToStarterPlan() = setTrialPromoShowed()

    private fun setTrialPromoShowed() =
        insensitiveKeyValueRepository.edit().putBoolean("IS_TRIAL_PROMO_SHOWED", true).apply()

    /**
     * Same value as isTrialPromoShowed; enable and the two trial markers set it true, and only
     * disable sets it false.
     */
    fun isEnabled(): Boolean = isTrialPromoShowed()

    fun enable() = insensitiveKeyValueRepository.edit().putBoolean("IS_TRIAL_PROMO_SHOWED", true).apply()

    fun disable() = insensitiveKeyValueRepository.edit().putBoolean("IS_TRIAL_PROMO_SHOWED", false).apply()
}
