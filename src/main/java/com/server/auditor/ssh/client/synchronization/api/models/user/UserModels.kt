/*
 * Decodes the bulk account reply and encodes the survey post with kotlinx.serialization. Every
 * part of BulkAccountResponse is optional, so a reply without a team or an enterprise still
 * decodes. Inside a part, the fields without defaults are required, and their absence fails
 * decoding. Snake-case keys are mapped through SerialName, and timestamps stay strings as the
 * server sends them.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The account as the server holds it: plan, team, subscriptions and what it may use. */
@Serializable
data class BulkAccountResponse(
    val account: AccountResponse? = null,
    val team: TeamResponse? = null,
    @SerialName("personal_subscription") val personalSubscription: PersonalSubscriptionResponse? = null,
    @SerialName("team_subscription") val teamSubscription: TeamSubscriptionResponse? = null,
    val enterprise: EnterpriseResponse? = null,
    @SerialName("access_objects") val accessObjects: List<AccessObjectResponse>? = null,
)

/**
 * email, plan_type and pro_mode have no defaults and must be present; the flags default to false
 * and feature_toggles to its own defaults, so a minimal account object still yields usable values.
 */
@Serializable
data class AccountResponse(
    val email: String,
    @SerialName("user_id") val userId: Long? = null,
    @SerialName("plan_type") val planType: String,
    @SerialName("pro_mode") val proMode: Boolean,
    @SerialName("has_sso") val hasSSO: Boolean = false,
    @SerialName("two_factor_auth") val twoFactorAuth: Boolean = false,
    @SerialName("is_email_confirmed") val isEmailConfirmed: Boolean = false,
    @SerialName("full_name") val fullName: String? = null,
    val now: String? = null,
    @SerialName("user_type") val userType: String? = null,
    val team: Boolean = false,
    @SerialName("current_period") val currentPeriod: CurrentPeriodResponse? = null,
    @SerialName("feature_toggles") val featureToggles: FeatureTogglesResponse = FeatureTogglesResponse(),
    @SerialName("authorized_features") val authorizedFeatures: AuthorizedFeaturesResponse? = null,
    @SerialName("expired_screen_type") val expiredScreenType: String? = null,
    val promotions: PromotionsResponse? = null,
)

/**
 * Both period bounds are kept as the server's strings and may be null.
 */
@Serializable
data class CurrentPeriodResponse(val from: String? = null, val until: String? = null)

/**
 * With no feature_toggles object, or one without encryption_schema, the schema reads as "v3".
 */
@Serializable
data class FeatureTogglesResponse(@SerialName("encryption_schema") val encryptionSchema: String = "v3")

/**
 * Each flag stays null when the server leaves it out, so a caller can tell an absent flag from
 * false.
 */
@Serializable
data class AuthorizedFeaturesResponse(
    @SerialName("show_multikey_promotion") val showMultiKeyPromotion: Boolean? = null,
    @SerialName("show_presence_effect") val showPresenceEffect: Boolean? = null,
    @SerialName("generate_multi_key_pair") val generateMultiKeyPair: Boolean? = null,
    @SerialName("show_create_team_promotions") val showCreateTeamPromotions: Boolean? = null,
    @SerialName("is_eligible_for_trial_extend") val isEligibleForTrialExtend: Boolean? = null,
    @SerialName("show_bell") val showBell: Boolean? = null,
    @SerialName("multiple_vaults") val multipleVaults: Boolean? = null,
)

@Serializable
data class PromotionsResponse(
    @SerialName("has_desktop_device") val hasDesktopDevice: Boolean? = null,
    @SerialName("is_upgrade_to_business_via_vaults_available") val isUpgradeToBusinessViaVaultsAvailable: Boolean? = null,
    @SerialName("is_enterprise_trial") val isEnterpriseTrial: Boolean? = null,
)

/**
 * id, name, owner and owner_id are required; the counts default to 0 and the flags to false when
 * absent.
 */
@Serializable
data class TeamResponse(
    val id: Int,
    val name: String,
    val owner: String,
    @SerialName("owner_id") val ownerId: Int,
    @SerialName("owner_full_name") val ownerFullName: String? = null,
    @SerialName("owner_latest_activity") val ownerLatestActivity: String? = null,
    @SerialName("members_count") val membersCount: Int = 0,
    @SerialName("slots_count") val slotsCount: Int = 0,
    @SerialName("team_permissions") val teamPermissions: List<String>? = null,
    @SerialName("encryption_schema") val encryptionSchema: String? = null,
    @SerialName("is_owner") val isOwner: Boolean = false,
    @SerialName("two_factor_auth") val twoFactorAuth: Boolean = false,
)

/**
 * Every field is optional, so an empty object decodes.
 */
@Serializable
data class PersonalSubscriptionResponse(
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("valid_until") val validUntil: String? = null,
    val platform: String? = null,
    val status: String? = null,
)

/**
 * Team subscriptions share the personal shape and its serializer, so both decode the same keys.
 */
typealias TeamSubscriptionResponse = PersonalSubscriptionResponse

@Serializable
data class EnterpriseResponse(val id: Int, @SerialName("plan_name") val planName: String? = null)

@Serializable
data class AccessObjectResponse(val title: String? = null, val period: AccessObjectPeriodResponse? = null)

@Serializable
data class AccessObjectPeriodResponse(val start: String? = null, val end: String? = null)

/**
 * Encoded as the lowercase strings of its SerialName values, not as the constant names.
 */
@Serializable
enum class CustomerSurveyAction {
    @SerialName("voted") VOTED,
    @SerialName("dismissed") DISMISSED,
}

/**
 * The three nullable fields have no defaults, so the constructor needs each given explicitly, null
 * included.
 */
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

/**
 * user_id decodes as Int, device_id as Long.
 */
@Serializable
data class DevicePublicKey(
    @SerialName("user_id") val userId: Int,
    @SerialName("device_id") val deviceId: Long,
    @SerialName("public_key") val publicKey: String,
)
