/*
 * A sealed type with one member, Default, which holds no fields.
 */
package mac

/** The MAC that guards sealed keys; a crypto session checks HMAC-SHA256. */
sealed class MacConfig {
    class Default : MacConfig()
}
