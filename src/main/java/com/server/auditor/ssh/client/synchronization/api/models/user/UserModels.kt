package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BulkAccountResponse(val account: AccountResponse)

@Serializable
data class AccountResponse(
    val email: String,
    @SerialName("user_id") val userId: Int,
    @SerialName("plan_type") val planType: String,
    @SerialName("pro_mode") val proMode: Boolean,
    @SerialName("has_sso") val hasSSO: Boolean = false,
    @SerialName("two_factor_auth") val twoFactorAuth: Boolean = false,
)

@Serializable
enum class CustomerSurveyAction {
    @SerialName("voted") VOTED,
    @SerialName("dismissed") DISMISSED,
}

@Serializable
data class CustomerSurveyPayload(
    val action: CustomerSurveyAction,
    @SerialName("vote_value") val voteValue: Int?,
    @SerialName("survey_started_at") val surveyStartedAt: String?,
    @SerialName("survey_variant") val surveyVariant: String?,
)

/** The public keys of the team's members, one entry per device that registered a key. */
@Serializable
data class TeamPublicKeysByDevices(val devices: List<DevicePublicKey>)

@Serializable
data class DevicePublicKey(
    @SerialName("user_id") val userId: Int,
    @SerialName("device_id") val deviceId: Long,
    @SerialName("public_key") val publicKey: String,
)
