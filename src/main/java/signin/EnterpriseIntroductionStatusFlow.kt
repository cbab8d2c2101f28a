/*
 * Only declares the listener an outside sign-on reports its end through; a Google sign-in passes a
 * token and an email.
 */
package signin

/** The outcome of a sign-in chooser's outside sign-on (the identity provider's own screens). */
interface EnterpriseIntroductionStatusFlow {

    interface Listener {
        fun onFlowCompleted()
        fun onInfo(message: String)
        fun onCancel()
        fun onError(error: String)
        fun onGoogleSignIn(token: String, email: String)
    }
}
