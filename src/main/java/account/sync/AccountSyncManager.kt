/*
 * Applies a bulk account response from the server to local storage: account fields, subscriptions,
 * team, enterprise plan, feature flags and access objects. syncBulkAccount drives the flow. It
 * writes some values straight into TermiusStorage and other stores, and buffers most preference
 * keys in a single SharedPreferences editor that the private save helpers fill. That editor is
 * applied only when the sync is accepted, so a refused sync drops those buffered keys, while the
 * direct storage writes remain. Results are reported through the posted sync result state, the
 * AccountSyncListener callbacks and an integer code.
 */
package account.sync

import connection.ConnectionOptions
import android.content.SharedPreferences.Editor
import android.text.TextUtils
import storage.KeyValueStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.EnterpriseMapper
import com.server.auditor.ssh.client.navigation.NotificationsInteractor
import com.server.auditor.ssh.client.synchronization.api.models.user.AccessObjectResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthorizedFeaturesResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CurrentPeriodResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.EnterpriseResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.PersonalSubscriptionResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.PromotionsResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamSubscriptionResponse
import fg.ApiKeyStorage
import gj.AccessObject
import gj.AccessObjectPeriod
import app.history.HostSyncRepository
import app.sync.EnterprisePlanInfoRepository
import java.io.IOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import om.putNullableBoolean
import app.analytics.AvoAnalytics
import app.analytics.AvoEvents
import uk.UserTeamRole
import logging.ExceptionLogger

/**
 * Holds no mutable state of its own; every value it reads or writes lives in the injected storages
 * and repositories.
 */
class AccountSyncManager(
    private val keyValueStorage: KeyValueStorage,
    private val termiusStorage: TermiusStorage,
    private val avoAnalytics: AvoAnalytics,
    private val exceptionLogger: ExceptionLogger,
    private val centrifugeClientInteractor: HostSyncRepository,
    private val notificationsInteractor: NotificationsInteractor,
    private val authorizedFeaturesRepository: TagRepository,
    private val enterprisePlanInfoRepository: EnterprisePlanInfoRepository,
    private val sharingHelper: ConnectionOptions,
    private val json: Json,
) {

    /**
     * Returns 200 when the sync is applied, 401 when the v5 schema is required but no user
     * encryption key exists, 0 when the listener refuses a pro-mode sync, and -1 after an
     * IOException. A null account throws IllegalStateException before anything is written.
     */
    suspend fun syncBulkAccount(response: BulkAccountResponse, listener: AccountSyncListener): Int {
        val accountResponse: AccountResponse = response.account
            ?: throw IllegalStateException("Account is null")
        // Captured before any write so the later comparison with the new proMode value detects a
        // mode switch.
        val wasProMode = termiusStorage.isProModeActive()
        val preferences = termiusStorage.getInsensitiveKeyValueRepository()
        val preferencesEditor = preferences.edit()
        // The writes from here through the save helpers below go to storage directly or into the
        // editor, and they all run before the schema check, so they happen even when the sync is
        // later refused.
        updateApiKeyUsername(accountResponse.email)
        termiusStorage.setPlanType(accountResponse.planType)
        termiusStorage.setEmailConfirmed(accountResponse.isEmailConfirmed)
        termiusStorage.setHasSso(accountResponse.hasSSO)

        val userId = accountResponse.userId
        if (userId != null) {
            val id = userId.toInt()
            termiusStorage.setUserId(id)
            avoAnalytics.identify(id.toString())
            exceptionLogger.setUserId(id)
            // The two-factor flag is stored under this key only when the response carries a user
            // id; the has_two_factor_auth key below is written in every case.
            preferencesEditor.putBoolean(
                "settingsTwoFactorEnabled",
                accountResponse.twoFactorAuth
            )
        }

        preferencesEditor.putString(
            "KEY_ACCOUNT_FULL_NAME",
            accountResponse.fullName
        )
            .putString("key_account_now", accountResponse.now)
        .putString(
            "key_account_user_type",
            accountResponse.userType
        )
            .putBoolean("key_account_has_team", accountResponse.team)
            .putBoolean(
                "key_account_has_two_factor_auth", accountResponse.twoFactorAuth
            )

        savePersonalSubscription(preferencesEditor, response.personalSubscription)
        saveTeamSubscription(response.teamSubscription, response.team)
        saveEnterprisePlan(response.enterprise)

        // isProModeActive still returns the previous mode here, because setProModeActive runs only
        // after the editor is applied further down.
        preferencesEditor
            .putBoolean("is_widget_enabled", termiusStorage.isProModeActive())
            .putBoolean("key_is_user_profile_received", true)

        // Only IOException is caught; any other exception from the steps below propagates to the
        // caller with the editor unapplied.
        try {
            saveCurrentPeriod(preferencesEditor, accountResponse.currentPeriod)

            var needToSync = true
            var resultCode = 200

            // A missing stored value counts as "v3". For example, stored "v3" and new "v5" give a
            // schema change; the sync then aborts with 401 unless a non-empty user encryption key
            // exists.
            val currentEncryptionSchema = termiusStorage.getInsensitiveKeyValueRepository()
                .getString("feature_toggle_encryption_schema", "v3")
            val newSchema = accountResponse.featureToggles.encryptionSchema
            val isSchemaChanged = currentEncryptionSchema != newSchema
            // Switching to the v5 schema requires the user's encryption key
            if (isSchemaChanged && "v5" == newSchema) {
                val secretKey = termiusStorage.getUserEncryptionKey()
                val hasSecret = secretKey != null && secretKey.isNotEmpty()
                if (!hasSecret) {
                    // Flags that a key must be entered, and finishes the sync as failed without
                    // applying any buffered preference edits.
                    termiusStorage.setEncryptionKeyRequired(true)
                    needToSync = false
                    markSyncFinished()
                    termiusStorage.getSyncResultState().postValue("failed")
                    resultCode = 401
                }
            }

            if (needToSync) {
                // The new schema is saved only on an accepted sync, so a refused v5 switch is
                // detected again on the next response.
                preferencesEditor.putString(
                    "feature_toggle_encryption_schema",
                    newSchema
                )
                saveAuthorizedFeatures(preferencesEditor, accountResponse.authorizedFeatures)

                saveExpiredScreenType(preferencesEditor, accountResponse.expiredScreenType)
                savePromotions(preferencesEditor, accountResponse.promotions)
                saveTeam(preferencesEditor, response.team)
                saveBulkAccountObjects(preferencesEditor, response.accessObjects)
            }

            val isProMode = accountResponse.proMode
            // The listener is consulted only for pro-mode accounts that passed the schema check; a
            // false answer turns this into a failed sync returning 0.
            if (needToSync && isProMode) {
                needToSync = listener.isSyncAllowed()
            }
            if (needToSync) {
                // This is the only point where the shared editor is committed; every other path
                // leaves its buffered changes unapplied.
                preferencesEditor.apply()
                termiusStorage.setProModeActive(isProMode)
                val current = termiusStorage.getInsensitiveKeyValueRepository()
                val lastSyncedTime = current.getString("Last Synced Time for bulk", "")

                // An empty or absent last bulk sync time means no full sync has run yet, so a pro
                // account asks the listener for one instead of being marked finished. The
                // sync_in_progress flag is then left for whoever completes that first sync.
                val isFirstSync = lastSyncedTime.isNullOrEmpty()
                if (isProMode && isFirstSync) {
                    listener.requestFirstSync()
                } else {
                    markSyncFinished()
                }
                if (wasProMode != isProMode) {
                    // A separate editor is applied immediately so the trial promo flag resets
                    // whenever the pro mode changes in either direction.
                    val prefs = termiusStorage.getInsensitiveKeyValueRepository()
                    val editor = prefs.edit()
                    editor.putBoolean("IS_TRIAL_PROMO_SHOWED", false)
                    editor.apply()
                    listener.requestUpdateHomeScreenWidget()
                }

                termiusStorage.getSyncResultState().postValue("success")

                if (authorizedFeaturesRepository.isNotificationsAvailable()) {
                    notificationsInteractor.refreshNotifications()
                }
            } else {
                markSyncFinished()
                termiusStorage.getSyncResultState().postValue("failed")
            }

            // With needToSync true, resultCode is still 200. The 401 path keeps its code, and only
            // the listener refusal collapses to 0.
            return if (needToSync || resultCode != 200) resultCode else 0
        } catch (ex: IOException) {
            termiusStorage.getSyncResultState().postValue("failed")
            markSyncFinished()
            exceptionLogger.log(ex)
        }

        return -1
    }

    /**
     * Ownership wins over permissions. A team with isOwner true and the edit permission resolves
     * to "Owner"; a null isOwner with the permission resolves to "Editor"; anything else resolves
     * to "Member".
     */
    private fun resolveTeamRole(team: TeamResponse): String {
        return when {
            team.isOwner == true -> "Owner"
            team.teamPermissions?.contains("platform__edit_shared_entities") == true -> "Editor"
            else -> "Member"
        }
    }

    private fun saveBulkAccountObjects(
        editor: Editor,
        objectsResponse: List<AccessObjectResponse>?,
    ) {
        // A null or empty list clears the stored key rather than storing an empty JSON array.
        if (objectsResponse.isNullOrEmpty()) {
            editor.remove("key_bulk_account_access_objects")
            return
        }

        // Each response entry keeps only its title and, when present, its start and end period; a
        // missing period becomes a null period.
        val result = objectsResponse.map { accessObject ->
            val period = accessObject.period
            AccessObject(
                accessObject.title,
                period?.let { AccessObjectPeriod(it.start, it.end) }
            )
        }
        // On a serialization failure the error is reported and logged, and the key is removed so
        // no stale list survives.
        try {
            editor.putString(
                "key_bulk_account_access_objects",
                json.encodeToString(ListSerializer(AccessObject.serializer()), result)
            )
        } catch (e: SerializationException) {
            avoAnalytics.trackSnippetDeleted(200, AvoEvents.ErrorType.SERIALIZATION_ERROR.toString())
            exceptionLogger.log(e)
            editor.remove("key_bulk_account_access_objects")
        }
    }

    private suspend fun saveAuthorizedFeatures(
        editor: Editor,
        authorizedFeaturesResponse: AuthorizedFeaturesResponse?,
    ) {
        // A null response removes every authorized-feature key written by the branch below, so
        // features are never carried over from an earlier sync.
        if (authorizedFeaturesResponse == null) {
            editor
                .remove("authorized_feature_show_multikey_promotion")
                .remove("authorized_feature_show_presence_effect")
                .remove("authorized_feature_generate_multi_key_pair")
                .remove("authorized_feature_show_create_team_promo")
                .remove("is_eligible_for_trial_extend")
                .remove("show_bell")
                .remove("AUTHORIZED_FEATURE_MULTIPLE_VAULTS")
        } else {
            // A missing showMultiKeyPromotion value is stored as true, not removed.
            editor
                .putBoolean(
                    "authorized_feature_show_multikey_promotion",
                    authorizedFeaturesResponse.showMultiKeyPromotion ?: true
                )

            // Only an explicit true enables the presence effect and connects the host sync
            // repository; false or null removes the key and disconnects.
            if (authorizedFeaturesResponse.showPresenceEffect == true) {
                editor.putBoolean(
                    "authorized_feature_show_presence_effect",
                    true
                )
                centrifugeClientInteractor.connect()
            } else {
                editor.remove("authorized_feature_show_presence_effect")
                centrifugeClientInteractor.disconnect()
            }

            // The remaining flags go through putNullableBoolean, keeping their nullable values
            // rather than defaulting them.
            editor.putNullableBoolean(
                "authorized_feature_generate_multi_key_pair",
                authorizedFeaturesResponse.generateMultiKeyPair
            )
                .putNullableBoolean(
                    "authorized_feature_show_create_team_promo",
                    authorizedFeaturesResponse.showCreateTeamPromotions
                )
                .putNullableBoolean(
                    "is_eligible_for_trial_extend",
                    authorizedFeaturesResponse.isEligibleForTrialExtend
                )
                .putNullableBoolean(
                    "show_bell",
                    authorizedFeaturesResponse.showBell
                )
                .putNullableBoolean(
                    "AUTHORIZED_FEATURE_MULTIPLE_VAULTS",
                    authorizedFeaturesResponse.multipleVaults
                )
        }
    }

    private fun saveCurrentPeriod(editor: Editor, currentPeriod: CurrentPeriodResponse?) {
        // A null period removes both bounds, and a non-null one writes both bounds together, so
        // the two keys always come from the same response.
        if (currentPeriod == null) {
            editor.remove("key_user_account_period_from")
            editor.remove("key_user_account_period_until")

        } else {
            editor.putString(
                "key_user_account_period_from",
                currentPeriod.from
            )
            editor.putString(
                "key_user_account_period_until",
                currentPeriod.until
            )
        }
    }

    private fun saveEnterprisePlan(enterprisePlan: EnterpriseResponse?) {
        // Either saves the mapped plan info and tags analytics with the enterprise id, or clears
        // both, so neither outlives a removed enterprise.
        if (enterprisePlan != null) {
            enterprisePlanInfoRepository.save(EnterpriseMapper.toEnterprisePlanInfo(enterprisePlan))
            avoAnalytics.setEnterpriseId(enterprisePlan.id)
        } else {
            enterprisePlanInfoRepository.clear()
            avoAnalytics.clearEnterpriseId()
        }
    }

    private fun saveExpiredScreenType(
        editor: Editor,
        expiredScreenType: String?,
    ) {
        // The value is written as given, including null.
        editor.putString("expired_screen_type", expiredScreenType)
    }

    private fun savePersonalSubscription(
        editor: Editor,
        personalSubscriptionResponse: PersonalSubscriptionResponse?,
    ) {
        // Presence of the subscription object alone sets this flag. The four setters below receive
        // null when it is absent, so the fields are overwritten either way.
        editor.putBoolean(
            "key_account_has_personal_subscription",
            personalSubscriptionResponse != null
        )
        termiusStorage.setPersonalSubscriptionCreatedAt(personalSubscriptionResponse?.createdAt)
        termiusStorage.setPersonalSubscriptionValidUntil(personalSubscriptionResponse?.validUntil)
        termiusStorage.setPersonalSubscriptionPlatform(personalSubscriptionResponse?.platform)
        termiusStorage.setPersonalSubscriptionStatus(personalSubscriptionResponse?.status)
    }

    private fun savePromotions(editor: Editor, promotions: PromotionsResponse?) {
        editor.putNullableBoolean(
            "promotions_has_desktop_device",
            promotions?.hasDesktopDevice
        )
        editor.putNullableBoolean(
            "promotions_upgrade_to_business_via_vaults",
            promotions?.isUpgradeToBusinessViaVaultsAvailable
        )
        editor.putNullableBoolean(
            "key_is_enterprise_trial_promotion",
            promotions?.isEnterpriseTrial
        )
    }

    private fun saveTeam(editor: Editor, teamResponse: TeamResponse?) {
        if (teamResponse != null) {
            // Team name, owner and owner activity are stored as byte arrays; the optional owner
            // fields are passed as null when absent.
            termiusStorage.setTeamName(
                teamResponse.name.toByteArray()
            )
                .setOwner(
                    teamResponse.owner.toByteArray()
                )
                .setOwnerFullName(
                    teamResponse.ownerFullName
                        ?.toByteArray()
                )
                .setOwnerLatestActivity(
                    teamResponse.ownerLatestActivity
                        ?.toByteArray()
                )

            // The member count is stored as the bytes of its decimal text; for example, 12 becomes
            // the bytes of "12".
            val coded = teamResponse.membersCount.toString().toByteArray()
            keyValueStorage.putBytes("7465616D496E666F4D656D62657273436F756E74", coded)

            val secretKey = termiusStorage.getTeamEncryptionKey()
            val hasSecret = secretKey != null && secretKey.isNotEmpty()
            // A named team without a team encryption key marks the key as required; this flag is
            // never cleared in this method.
            if (!TextUtils.isEmpty(teamResponse.name) && !hasSecret) {
                termiusStorage.setEncryptionKeyRequired(true)
            }

            if (teamResponse.teamPermissions
                    ?.contains("platform__edit_shared_entities") == true
            ) {
                editor.putBoolean("has_edit_shared_entities_permission", true)
            } else {
                // The previous value is read from committed preferences because the shared editor
                // has not been applied yet. A revocation callback fires only when the permission
                // was held before and is now absent.
                val preferences = termiusStorage.getInsensitiveKeyValueRepository()
                val hasPreviousPermission = preferences.getBoolean(
                    "has_edit_shared_entities_permission",
                    false
                )
                editor.remove("has_edit_shared_entities_permission")
                if (hasPreviousPermission) {
                    sharingHelper.onSharedEditPermissionRevoked()
                }
            }

            // Owner and two-factor flags and slot, team and owner ids are stored from the
            // response; analytics is then tagged with the team id.
            editor.putString(
                "team_data_encryption_schema",
                teamResponse.encryptionSchema
            )
                .putBoolean(
                    "key_is_team_owner",
                    teamResponse.isOwner
                )
                .putBoolean(
                    "key_is_team_require_two_factor_auth",
                    teamResponse.twoFactorAuth
                )
                .putInt("team_slots_count", teamResponse.slotsCount)
            editor.putInt("team_slots_count", teamResponse.slotsCount)
                .putInt("team_id", teamResponse.id)
                .putInt("team_owner_id", teamResponse.ownerId)

            avoAnalytics.setTeamId(teamResponse.id)
        } else {
            // The shared team key is checked before the team fields are cleared. onTeamRemoved
            // runs only when no shared key is stored.
            val secretKey = termiusStorage.getSharedTeamKey()
            val noSecretKey = secretKey == null || secretKey.isEmpty()
            termiusStorage.setTeamName(null)
                .setOwner(null)
                .setOwnerFullName(null)
                .setOwnerLatestActivity(null)
                .setTeamKeyData(null)
            // These removals mirror the keys written in the team branch above; the member-count
            // bytes in keyValueStorage are not touched here.
            editor.remove("key_is_team_owner")
                .remove("team_slots_count")
                .remove("team_data_encryption_schema")
                .remove("has_edit_shared_entities_permission")
                .remove("key_is_team_require_two_factor_auth")
                .remove("team_id")
                .remove("team_owner_id")
            if (noSecretKey) {
                sharingHelper.onTeamRemoved()
            }
        }
    }

    private fun saveTeamSubscription(
        teamSubscriptionResponse: TeamSubscriptionResponse?,
        teamResponse: TeamResponse?,
    ) {

        // The subscription fields are overwritten on every sync, with null when the subscription
        // is absent.
        termiusStorage.setTeamSubscriptionCreatedAt(teamSubscriptionResponse?.createdAt)
        termiusStorage.setTeamSubscriptionValidUntil(teamSubscriptionResponse?.validUntil)
        termiusStorage.setTeamSubscriptionPlatform(teamSubscriptionResponse?.platform)
        termiusStorage.setTeamSubscriptionStatus(teamSubscriptionResponse?.status)

        // The role is set only when a team exists; without a team, the previously set role is not
        // changed here.
        if (teamResponse != null) {
            val userRole = resolveTeamRole(teamResponse)
            UserTeamRole.setRole(userRole)
        }
    }

    /**
     * Rewrites the stored API key only when one exists and its username differs from the account
     * email; otherwise nothing is saved.
     */
    private fun updateApiKeyUsername(username: String) {
        val oldKey = termiusStorage.apiKey
        if (oldKey != null && oldKey.username != username) {
            oldKey.username = username
            ApiKeyStorage.save(keyValueStorage, oldKey)
        }
    }

    /**
     * Clears the persisted sync_in_progress flag and posts false to the observable state. It is
     * also called from the failure paths of syncBulkAccount.
     */
    fun markSyncFinished() {
        val prefs = termiusStorage.getInsensitiveKeyValueRepository()
        val edit = prefs.edit()
        edit.putBoolean("sync_in_progress", false)
        edit.apply()
        termiusStorage.getSyncInProgressState().postValue(false)
    }

    companion object

    /**
     * isSyncAllowed is asked only for pro-mode accounts. requestFirstSync runs when such an
     * account has no recorded bulk sync time, and requestUpdateHomeScreenWidget runs after the pro
     * mode changes.
     */
    interface AccountSyncListener {
        fun isSyncAllowed(): Boolean
        fun requestFirstSync()
        fun requestUpdateHomeScreenWidget()
    }
}
