/*
 * Enables two-factor authentication with a one-time code and a password. On success,
 * "settingsTwoFactorEnabled" is stored as true and then onTwoFactorEnabled is called. Other
 * results are dispatched to SearchListener methods in the same way as when disabling.
 */
package password

import app.auth.AuthRepository.AuthResult
import app.auth.AuthRepository
import ui.callbacks.SearchListener
import app.di.KeyValueRepository

class TwoFactorEnabler(
    private val twoFactorAuthRepository: AuthRepository,
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val callback: TwoFactorEnableCallback
) {

    interface TwoFactorEnableCallback : SearchListener {
        fun onTwoFactorEnabled()

        fun onSetupRequired()
    }

    suspend fun enableTwoFactor(password: String, otp: String) {
        // Arguments go as otp, then password, the reverse of this method's parameters.
        val state = twoFactorAuthRepository.enable2fa(otp, password)
        when (state) {
            is AuthResult.Success -> {
                // The flag is persisted before the callback runs.
                persistEnabled()
                callback.onTwoFactorEnabled()
            }
            else -> handleState(state)
        }
    }

    private fun handleState(state: AuthResult) {
        // FailedException triggers onSetupRequired. The three error results go to setQuery, and
        // throttling seconds go to setSortMode. Unlisted results are ignored.
        when(state) {
            is AuthResult.FailedException -> callback.onSetupRequired()
            is AuthResult.Failed -> callback.setQuery(state.error)
            is AuthResult.ExpiredTokenError -> callback.onSearchClosed()
            is AuthResult.InvalidTokenError -> callback.setQuery(state.error)
            is AuthResult.NetworkError -> callback.onDismiss()
            is AuthResult.ThrottledError -> callback.setSortMode(state.seconds)
            is AuthResult.UnauthenticatedError -> callback.setQuery(state.error)
            is AuthResult.UnexpectedError -> callback.onListRefresh()
            else -> {
            }
        }
    }

    private fun persistEnabled() {
        insensitiveKeyValueRepository.edit().putBoolean("settingsTwoFactorEnabled", true).apply()
    }
}
