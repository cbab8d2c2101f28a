/*
 * A sealed family of sign-in inputs passed between the auth screens as Serializable. The Google
 * and Apple cases share FirebaseSingleSignOnAuthentication, so code that needs only the e-mail and
 * provider token can match that parent.
 */
package com.server.auditor.ssh.client.models.account

import java.io.Serializable

/** How an account signs in: with its e-mail and password, or through a single sign-on. */
sealed class AuthenticationModel : Serializable

/** An e-mail sign-in or sign-up; a sign-up carries the device's attestation or reCAPTCHA answer. */
data class EmailAuthentication(val email: String, val token: SecurityToken? = null) : AuthenticationModel()

/**
 * Enterprise sign-on: the e-mail and a token string, kept apart from the Firebase cases.
 */
data class EnterpriseSingleSignOnAuthentication(val email: String, val token: String) : AuthenticationModel()

/** A sign-on through a Firebase identity provider, with the token it gave. */
sealed class FirebaseSingleSignOnAuthentication(val email: String, val firebaseToken: String) : AuthenticationModel()

class GoogleSingleSignOnAuthentication(email: String, token: String) : FirebaseSingleSignOnAuthentication(email, token)

class AppleSingleSignOnAuthentication(email: String, token: String) : FirebaseSingleSignOnAuthentication(email, token)

/** What shows that a sign-up comes from a person on a real device. */
sealed class SecurityToken(val value: String) : Serializable {
    class ReCaptchaToken(token: String) : SecurityToken(token)
    class PlayIntegrityToken(token: String) : SecurityToken(token)
}
