/*
 * Drives a two-step SRP login over the LoginResponseHandler, with this object as the LoginView
 * that receives its replies. signIn keeps the email and a private copy of the password, then sends
 * the first request. onInitialLoginSuccess turns the server's public value into an Srp.Client
 * answer and hands it to the callback, which must pass it back through submitCredentials to send
 * the second request. onFinalLoginSuccess checks the server's proof before any account data is
 * touched. Every ending, success or error, runs through finish, which closes the stream and wipes
 * the password before exactly one callback fires, so a retry needs a fresh signIn.
 */
package app.auth.session

import account.sync.CredentialStore
import account.sync.EncryptionKeyCryptoSystemRepository
import account.sync.LocalDataClearRepository
import account.sync.TimeProvider
import app.login.LoginResponseHandler
import app.settings.LoginApiRepository
import auth.BulkAccountModel
import auth.LoginView
import auth.PersonalKeyModel
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import fg.ApiKey
import mobile.MobileDeviceStore
import unnamed.SessionStore

/**
 * Runs the login exchange with the sign-in service: the account's e-mail (and SSO token) first,
 * then the SRP proof of its password; the service's answer becomes an [AuthResponseModel], and
 * each refusal one [Callback] call.
 */
class SignInInteractor(
    private val signInGrpcRepository: LoginResponseHandler,
    loginApiRepository: LoginApiRepository,
    srpSessionRepo: TimeProvider,
    private val encryptionKeyCryptoSystemRepo: EncryptionKeyCryptoSystemRepository,
    private val deviceInfoRepository: MobileDeviceStore,
    appApiKeyRepository: CredentialStore,
    private val localDataClearRepository: LocalDataClearRepository,
    private val callback: Callback,
) : LoginView {

    /**
     * Apart from onCredentialsSubmitted, which asks the caller to send the answer back through
     * submitCredentials, every method here is reached from finish, so it runs after the stream is
     * closed and the password zeroed.
     */
    interface Callback {
        fun onCredentialsSubmitted(credentials: Credentials)
        fun onAuthResponse(authResponseModel: AuthResponseModel)
        fun onAuthyTokenError(error: AuthyTokenErrorModel)
        fun onErrorMessage(message: String)
        fun onDismissed()
        fun onFinished()
        fun onFailed()
        fun onMinimalVersionError(error: MinimalVersionErrorModel)
        fun onRetry()
        fun onDetailsError(details: String)
        fun onErrorCode(code: Int?)
        fun onServerError(details: String)
        fun onWarning(message: String)
        fun onInfo(message: String)
        fun onLocked()
        fun onNotice(message: String)
        fun onClosed()
    }

    /** The client's public value and its proof, for the exchange's second step. */
    class Credentials(val publicData: String, val proof: String)

    /**
     * Kept from signIn for the last step: it decides whether another account's local data is
     * cleared, and it becomes the account name in the ApiKey.
     */
    private var email = ""
    /**
     * Own copy of the password, empty until signIn; finish overwrites it with zeros, so each new
     * exchange needs signIn to copy the password again.
     */
    private var password = ByteArray(0)
    /**
     * Set only after answer succeeds and cleared by finish; while it is null, onFinalLoginSuccess
     * treats any reply as a failed proof.
     */
    private var srpClient: Srp.Client? = null

    fun signIn(authentication: AuthenticationModel, password: ByteArray) {
        // copyOf gives a separate array, so the zeroing in finish wipes this copy and leaves the
        // caller's array as it was.
        this.password = password.copyOf()
        // This when has no else branch, so it compiles only while these three types cover every
        // AuthenticationModel; a new sign-in kind must be added here.
        email = when (authentication) {
            is EmailAuthentication -> authentication.email
            is EnterpriseSingleSignOnAuthentication -> authentication.email
            is FirebaseSingleSignOnAuthentication -> authentication.email
        }
        // Starts the handler with this object as its LoginView and the shared session store; the
        // request below follows, and its answers arrive through the overrides further down.
        signInGrpcRepository.start(this, SessionStore.shared)
        val device = deviceInfoRepository.device
        // Only the SSO token that matches the authentication kind is filled, and the rest go as
        // empty strings, so an EmailAuthentication sends "" for both tokens.
        signInGrpcRepository.sendInitialRequest(
            email,
            "",
            (authentication as? FirebaseSingleSignOnAuthentication)?.firebaseToken.orEmpty(),
            (authentication as? EnterpriseSingleSignOnAuthentication)?.token.orEmpty(),
            device.name,
            device.subName,
            deviceInfoRepository.deviceToken,
            device.osVersion,
            device.appVersion,
            "",
        )
    }

    fun submitCredentials(credentials: Credentials) {
        signInGrpcRepository.sendFinalRequest(credentials.publicData, credentials.proof)
    }

    override fun onInitialLoginSuccess(publicData: String, salt: String, identifier: String) {
        // The identifier sent by the server, not the email, goes into the SRP key derivation
        // together with the password copy and the salt.
        val client = Srp.Client(identifier, password, salt)
        val answer = client.answer(publicData)
        // answer returns null for a public value that is not hex, is zero modulo N, or gives a
        // zero scrambling hash; the exchange then ends with onFinished and no second request is
        // sent.
        if (answer == null) {
            finish { callback.onFinished() }
            return
        }
        srpClient = client
        callback.onCredentialsSubmitted(Credentials(answer.first, answer.second))
    }

    override fun onFinalLoginSuccess(
        proof: String,
        vaultProof: String,
        personalKeySet: PersonalKeyModel,
        salt: String,
        hmacSalt: String,
        sessionSalt: String,
        bulkAccount: BulkAccountModel,
    ) {
        // != true covers both a missing client (null) and a proof that does not match; both end
        // with onFinished before anything is saved.
        if (srpClient?.isServerProofValid(proof) != true) {
            finish { callback.onFinished() }
            return
        }
        // Local data is cleared first when it belongs to a different email, then the personal key
        // set is saved, and only then does the caller get the response built from email,
        // vaultProof, salt and hmacSalt.
        finish {
            localDataClearRepository.clearIfAnotherAccount(email)
            encryptionKeyCryptoSystemRepo.savePersonalKeySet(personalKeySet)
            callback.onAuthResponse(AuthResponseModel(ApiKey(email, vaultProof, salt, hmacSalt), bulkAccount.response))
        }
    }

    /** Ends the exchange: closes its stream and forgets the password, then reports. */
    private fun finish(report: () -> Unit) {
        // The stream is closed first, then the password is zeroed and the client dropped, so any
        // later onFinalLoginSuccess fails its proof check; report runs last, after all cleanup.
        signInGrpcRepository.finish()
        password.fill(0)
        srpClient = null
        report()
    }

    /**
     * Each LoginView outcome below ends the exchange and maps to one callback, and some outcomes
     * share one: generic and unknown errors both give onClosed, and a blocked login and an
     * inactive trial both give onNotice.
     */
    override fun showErrorMessage(message: String) = finish { callback.onErrorMessage(message) }
    override fun showGenericError() = finish { callback.onClosed() }
    override fun showUnknownError() = finish { callback.onClosed() }
    override fun onNetworkError() = finish { callback.onFailed() }
    /**
     * Unlike the other overrides, this one does not call finish: the stream stays open and no
     * callback fires.
     */
    override fun logError(code: String, message: String) {}
    override fun onTeamSsoRequired(message: String) = finish { callback.onDismissed() }
    override fun showOtpTokenMessage(message: String) = finish { callback.onAuthyTokenError(AuthyTokenErrorModel(message)) }
    /**
     * Throttling carries no code, so onErrorCode receives null.
     */
    override fun onThrottled() = finish { callback.onErrorCode(null) }
    override fun onNotMigrated() = finish { callback.onRetry() }
    override fun showUnrecognizedError(message: String) = finish { callback.onServerError(message) }
    override fun onLoginBlockedByUser(message: String) = finish { callback.onNotice(message) }
    override fun onInactiveTrial(message: String) = finish { callback.onNotice(message) }
    override fun onTeamSsoUnavailable(message: String) = finish { callback.onServerError(message) }
    override fun onLoginApproveRequired(message: String) = finish { callback.onDetailsError(message) }
    override fun onUnauthenticated(message: String) = finish { callback.onInfo(message) }
    override fun onInvalidArgument() = finish { callback.onLocked() }
    override fun onDeletionScheduled(message: String) = finish { callback.onWarning(message) }
    /**
     * The single message is wrapped in a one-element list for MinimalVersionErrorModel.
     */
    override fun onAppOutdated(message: String) = finish { callback.onMinimalVersionError(MinimalVersionErrorModel(listOf(message))) }
    override fun onInvalidProof(message: String) = finish { callback.onInfo(message) }
    /**
     * Same outcome as a refused server proof: both end with onFinished.
     */
    override fun onInvalidPublicData() = finish { callback.onFinished() }
}
