/*
 * Request and reply bodies of the REST API, mapped by kotlinx.serialization. @SerialName gives the
 * JSON key where it differs from the property name.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Enables or disables OTP two-factor sign-in: the re-entered password's token plus the OTP. */
@Serializable
data class Auth2faModel(
    @SerialName("security_token") val securityToken: String,
    @SerialName("otp_token") val otpToken: String,
)

/** One device that used the account, as listed by the active-devices call. */
@Serializable
data class UserActiveDevice(
    val name: String,
    @SerialName("last_active_at") val lastActiveAt: String,
)

/**
 * The nonce that the server issues for a Play Integrity check.
 */
@Serializable
data class PlayIntegrityNonceResponse(val nonce: String)

/**
 * The new end date of the pro trial, kept as the string the server sends.
 */
@Serializable
data class ProTrialExtensionResponse(@SerialName("valid_until") val validUntil: String)

/**
 * A shell-assist prompt, together with the terminal's OS, shell and version.
 */
@Serializable
data class TerminalShellAssistRequest(val message: String, val meta: TerminalShellAssistMeta)

/**
 * The property is named OS because that name is also the JSON key.
 */
@Serializable
data class TerminalShellAssistMeta(val OS: String, val shell: String, val version: String)

/**
 * The answer to a shell-assist prompt.
 */
@Serializable
data class TerminalShellAssistResponse(val result: String)

/** A 400 reply to a shell-assist request: what is wrong with the prompt. */
@Serializable
data class TerminalShellAssistBadResponse(
    @SerialName("prompt") val promptErrors: List<String> = emptyList(),
)

/**
 * A vault's id and name.
 */
@Serializable
data class VaultModel(val id: Long, val name: String)

/**
 * The vaults list, read from the objects key.
 */
@Serializable
data class VaultsListResponse(val objects: List<VaultModel>)

/** New salts the server made for the account's API key. */
@Serializable
data class ApiKeySaltsResponse(val salt: String, @SerialName("hmac_salt") val hmacSalt: String)

/** A store purchase for the API to verify: the product and the store's purchase token. */
@Serializable
data class SubscriptionPurchaseRequest(
    @SerialName("product_id") val productId: String,
    @SerialName("purchase_token") val purchaseToken: String,
)
