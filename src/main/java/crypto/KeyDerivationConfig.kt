/*
 * Default is the only kind, and it carries no settings of its own.
 */
package crypto

/** How the account's keys were derived from its password; the team keys are sealed with those keys. */
sealed class KeyDerivationConfig {
    class Default : KeyDerivationConfig()
}
