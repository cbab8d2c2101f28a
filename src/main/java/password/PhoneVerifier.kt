/*
 * Asks the auth repository to send a phone code and turns each result into exactly one callback
 * call, with messages taken from string resources.
 */
package password

import app.auth.AuthRepository
import app.auth.AuthRepository.AuthResult
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication

/** Sends a second-factor code to a phone number; an empty number is refused before any request. */
class PhoneVerifier(private val authRepository: AuthRepository, private val callback: Callback) {

    interface Callback {
        fun onCodeSent(token: String)
        fun showError(message: String)
        fun onSkip()
        fun onCancel()
    }

    suspend fun requestCode(phone: String, token: String) {
        val context = TermiusApplication.getTermiusAppContext()
        // A number of only spaces counts as blank, so it shows an error and no request is made.
        if (phone.isBlank()) return callback.showError(context.getString(R.string.two_factor_phone_empty))
        // The number is trimmed before sending, so surrounding spaces are never sent.
        when (val result = authRepository.sendPhoneCode(phone.trim(), token)) {
            is AuthResult.Success -> callback.onCodeSent(result.secureToken)
            // An expired or unauthenticated token cancels the flow instead of showing an error.
            AuthResult.ExpiredTokenError, is AuthResult.UnauthenticatedError -> callback.onCancel()
            is AuthResult.Failed -> callback.showError(result.error)
            is AuthResult.InvalidTokenError -> callback.showError(result.error)
            // Without a network a fixed message is shown; any result not named above gets the
            // generic error.
            AuthResult.NetworkError -> callback.showError(context.getString(R.string.toast_internet_available))
            else -> callback.showError(context.getString(R.string.login_registration_unexpected_error))
        }
    }
}
