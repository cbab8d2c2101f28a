/*
 * Callbacks only; most carry a server message, while onInvalidArgument and onInvalidPublicData
 * carry none.
 */
package twofactor

/** What a login step reports about the account's second factor and its proof. */
interface TwoFactorView {
    fun onUnauthenticated(message: String)
    fun onInvalidArgument()
    fun onDeletionScheduled(message: String)
    fun onAppOutdated(message: String)
    fun onInvalidProof(message: String)
    fun onInvalidPublicData()
}
