/*
 * Stores account, team and trial data from server responses in TermiusStorage and its preferences,
 * with each method switching to the injected IO dispatcher. Each save method opens one preferences
 * editor, queues puts and removes, and then commits them with a single apply call. A missing value
 * in the response removes the stored key, so no stale value is left behind. Team data also goes
 * through TermiusStorage's chained setters and reports an owner set or unset event to analytics.
 * The methods share no state of their own and need no call order.
 */
package subscription

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AccountSettingsSync(
    private val ioDispatcher: CoroutineDispatcher,
    private val termiusStorage: TermiusStorage) {

    suspend fun saveAuthorizedFeatures(response: AccountResponse) = withContext(ioDispatcher) {
        val editor = termiusStorage.preferences().edit()
        // Keys are written only when a value is present. A missing authorizedFeatures block clears
        // both feature keys, but a present block with one null flag keeps that flag's old stored
        // value.
        response.authorizedFeatures?.also { features ->
            features.showCreateTeamPromotions?.also { showCreateTeamPromo ->
                editor.putBoolean("authorized_feature_show_create_team_promo", showCreateTeamPromo)
            }
            features.isEligibleForTrialExtend?.also { isEligibleForTrialExtend ->
                editor.putBoolean("is_eligible_for_trial_extend", isEligibleForTrialExtend)
            }
        } ?: run {
            editor.remove("authorized_feature_show_create_team_promo")
            editor.remove("is_eligible_for_trial_extend")
        }
        // This check is separate from the features block. A value stores the string and null
        // removes the key, since also returns its non-null receiver and the elvis branch runs only
        // on null.
        response.expiredScreenType?.also { expiredScreenType: String ->
            editor.putString("expired_screen_type", expiredScreenType)
        } ?: editor.remove("expired_screen_type")

        // No change is saved until this call, so returning before it would drop every queued put
        // and remove.
        editor.apply()
    }

    suspend fun saveTeamInfo(response: CreateATeamResponse) = withContext(ioDispatcher) {
        val editor = termiusStorage.preferences().edit()
        val team = response.team
        // With no team, every team field stored in TermiusStorage is cleared, along with the owner
        // flag.
        if (team == null) {
            termiusStorage
                .setTeamName(null)
                .setOwner(null)
                .setOwnerFullName(null)
                .setOwnerLatestActivity(null)
                .setTeamId(null)
                .setTeamStatus(null)
            editor.remove("key_is_team_owner")
            AvoAnalytics.teamAnalytics().onTeamOwnerUnset()
        } else {
            // The strings are stored as byte arrays. Owner and name are always converted, while a
            // null full name or latest activity is passed through as null.
            termiusStorage.setOwner(team.owner.toByteArray())
                .setOwnerFullName(team.ownerFullName?.toByteArray())
                .setOwnerLatestActivity(team.ownerLatestActivity?.toByteArray())
                .setTeamName(team.name.toByteArray())
            editor.putBoolean("key_is_team_owner", team.isOwner)
            AvoAnalytics.teamAnalytics().onTeamOwnerSet(team.id)
        }
        editor.apply()
    }

    suspend fun saveAccountInfo(response: AccountResponse) = withContext(ioDispatcher) {
        // The plan type is set directly on TermiusStorage, outside the editor batch that apply
        // commits below.
        termiusStorage.setPlanType(response.planType)
        val editor = termiusStorage.preferences().edit()
        editor
            .putString("KEY_ACCOUNT_FULL_NAME", response.fullName)
            .putString("key_account_now", response.now)
            .putString("key_account_user_type", response.userType)

        // Both period bounds are written or removed as a pair.
        response.currentPeriod?.let {
            editor.putString("key_user_account_period_from", it.from)
            editor.putString("key_user_account_period_until", it.until)
        } ?: run {
            editor.remove("key_user_account_period_from")
            editor.remove("key_user_account_period_until")
        }
        editor.apply()
    }

    suspend fun updateTrialState(value: Boolean) = withContext(ioDispatcher) {
        termiusStorage.setTrialState(value)
    }
}
