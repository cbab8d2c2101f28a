/*
 * Takes a new salt from Srp on each call and sends the verifier as base-16 text. Any token that
 * isn't a ReCaptchaToken, null included, is labelled "play_integrity", and a null token sends a
 * null value.
 */
package login

import app.auth.session.Srp
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.SecurityToken
import com.server.auditor.ssh.client.synchronization.api.models.RegisterRequest

/** Builds a sign-up request: the e-mail, an SRP verifier of the password (never the password). */
class LoginRequestFactory {

    fun createRegisterRequest(authentication: EmailAuthentication, password: ByteArray): RegisterRequest {
        val salt = Srp.newSalt()
        val token = authentication.token
        return RegisterRequest(
            email = authentication.email,
            srpSalt = salt,
            srpVerifier = Srp.verifier(authentication.email, password, salt).toString(16),
            securityTokenType = if (token is SecurityToken.ReCaptchaToken) "recaptcha" else "play_integrity",
            securityToken = token?.value,
        )
    }
}
