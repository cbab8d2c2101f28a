package com.server.auditor.ssh.client.models.account

import java.io.Serializable

/** How an account signs in: with its e-mail and password, or through a single sign-on. */
sealed class AuthenticationModel : Serializable

data class EmailAuthentication(val email: String) : AuthenticationModel()

data class EnterpriseSingleSignOnAuthentication(val email: String, val token: String) : AuthenticationModel()

/** A sign-on through a Firebase identity provider, with the token it gave. */
sealed class FirebaseSingleSignOnAuthentication(val email: String, val firebaseToken: String) : AuthenticationModel()

class GoogleSingleSignOnAuthentication(email: String, token: String) : FirebaseSingleSignOnAuthentication(email, token)

class AppleSingleSignOnAuthentication(email: String, token: String) : FirebaseSingleSignOnAuthentication(email, token)
