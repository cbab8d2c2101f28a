/*
 * Disables two-factor authentication with a one-time code and a password. On success,
 * "settingsTwoFactorEnabled" is stored as false and then onTwoFactorDisabled is called. Every
 * other result is routed to a callback method inherited from SearchListener, or ignored.
 */
package password

import app.auth.AuthRepository
import ui.callbacks.SearchListener
import app.di.KeyValueRepository

class TwoFactorDisabler(
    private val twoFactorAuthRepository: AuthRepository,
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val callback: TwoFactorDisableCallback
) {

    interface TwoFactorDisableCallback : SearchListener {
        fun onTwoFactorDisabled()

        fun onRecoveryCodesShown()
    }

    suspend fun disableTwoFactor(password: String, otp: String) {
        // The repository takes otp first and password second, the reverse of this method's
        // parameter order.
        val state = twoFactorAuthRepository.disable2fa(otp, password)
        when (state) {
            is AuthRepository.AuthResult.Success -> {
                // The flag is written before the callback runs.
                persistDisabled()
                callback.onTwoFactorDisabled()
            }
            else -> handleState(state)
        }
    }

    private fun handleState(state: AuthRepository.AuthResult) {
        // FailedException triggers onRecoveryCodesShown. Failed, InvalidTokenError and
        // UnauthenticatedError all pass their error to setQuery, and ThrottledError passes its
        // seconds to setSortMode. Any unlisted result does nothing.
        when (state) {
            is AuthRepository.AuthResult.FailedException -> callback.onRecoveryCodesShown()
            is AuthRepository.AuthResult.Failed -> callback.setQuery(state.error)
            is AuthRepository.AuthResult.ExpiredTokenError -> callback.onSearchClosed()
            is AuthRepository.AuthResult.InvalidTokenError -> callback.setQuery(state.error)
            is AuthRepository.AuthResult.NetworkError -> callback.onDismiss()
            is AuthRepository.AuthResult.ThrottledError -> callback.setSortMode(state.seconds)
            is AuthRepository.AuthResult.UnauthenticatedError -> callback.setQuery(state.error)
            is AuthRepository.AuthResult.UnexpectedError -> callback.onListRefresh()
            else -> {
            }
        }
    }

    private fun persistDisabled() {
        insensitiveKeyValueRepository.edit().putBoolean("settingsTwoFactorEnabled", false).apply()
    }
}
