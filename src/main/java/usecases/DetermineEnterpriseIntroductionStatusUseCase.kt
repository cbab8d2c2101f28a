/*
 * authenticate first asks whether the address needs single sign-on, and only when it does not does
 * it look up the account, reporting exactly one outcome through Callback. A null answer to the
 * first question counts as no network, and the captcha token goes only to the account lookup.
 */
package usecases

import accountstatus.AccountStatusRepository
import enterprisestatus.EnterpriseStatusRepository

/**
 * The e-mail step of signing in or up: an e-mail of an SSO enterprise goes on to its single
 * sign-on; any other is looked up, and the caller learns whether it is registered.
 */
class DetermineEnterpriseIntroductionStatusUseCase(
    private val accountStatusRepository: AccountStatusRepository,
    private val enterpriseStatusRepository: EnterpriseStatusRepository,
    private val callback: Callback,
) {

    interface Callback {
        /** No answer came: the device has no working network. */
        fun onNetworkUnavailable()
        fun onEmailAccepted(email: String)
        fun onEmailResult(isRegistered: Boolean, email: String)
        fun onEmailError(error: String)
        fun onAuthError(error: String)
    }

    suspend fun authenticate(email: String, captchaToken: String?) {
        when (enterpriseStatusRepository.isSingleSignOnRequired(email)) {
            // return ends authenticate here, so the account lookup never runs in this case.
            null -> return callback.onNetworkUnavailable()
            true -> return callback.onEmailAccepted(email)
            false -> Unit
        }
        // Each Status kind maps to one callback; NetworkError shares onNetworkUnavailable with a
        // missing single sign-on answer.
        when (val status = accountStatusRepository.fetchStatus(email, captchaToken)) {
            is AccountStatusRepository.Status.Known -> callback.onEmailResult(status.isRegistered, email)
            is AccountStatusRepository.Status.InvalidEmail -> callback.onEmailError(status.message)
            is AccountStatusRepository.Status.Refused -> callback.onAuthError(status.message)
            AccountStatusRepository.Status.NetworkError -> callback.onNetworkUnavailable()
        }
    }
}
