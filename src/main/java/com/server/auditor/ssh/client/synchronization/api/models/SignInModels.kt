package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An e-mail the sign-in steps ask about, with the reCAPTCHA answer when one was asked for. */
@Serializable
data class EmailStatusRequest(val email: String, @SerialName("captcha_token") val captchaToken: String? = null)

@Serializable
data class EmailStatusResponse(@SerialName("is_registered") val isRegistered: Boolean)

@Serializable
data class EnterpriseStatusResponse(@SerialName("sso_required") val ssoRequired: Boolean)

@Serializable
data class FirebaseSignOnRequest(@SerialName("firebase_token") val firebaseToken: String)

@Serializable
data class FirebaseSignOnResponse(@SerialName("is_registered") val isRegistered: Boolean)
