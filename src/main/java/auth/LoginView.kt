/*
 * The callback surface a login flow reports to. It adds error, throttling, SSO, trial and approval
 * outcomes to the listener and two-factor view it extends. A successful login has two steps:
 * onInitialLoginSuccess delivers public data, salt and identifier, and onFinalLoginSuccess
 * delivers the proofs, salts, key set and account.
 */
package auth

import app.login.LoginFlowBase
import twofactor.TwoFactorView

/** What the sign-in service answers to each step of a login, as LoginResponseHandler reports it. */
interface LoginView : LoginFlowBase.LoginFlowListener, TwoFactorView {
    fun showErrorMessage(message: String)
    fun showGenericError()
    fun logError(code: String, message: String)
    fun onTeamSsoRequired(message: String)
    fun showOtpTokenMessage(message: String)
    fun onThrottled()
    fun onNotMigrated()
    fun showUnrecognizedError(message: String)
    fun onLoginBlockedByUser(message: String)
    fun onInactiveTrial(message: String)
    fun onTeamSsoUnavailable(message: String)
    fun onLoginApproveRequired(message: String)
    fun onInitialLoginSuccess(publicData: String, salt: String, identifier: String)
    fun onFinalLoginSuccess(
        proof: String,
        vaultProof: String,
        personalKeySet: PersonalKeyModel,
        salt: String,
        hmacSalt: String,
        sessionSalt: String,
        bulkAccount: BulkAccountModel,
    )
}
