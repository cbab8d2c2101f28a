/*
 * Turns a stored account status string into a UserType, either once on demand or as LiveData that
 * re-derives the type whenever the stored status changes. Both paths go through resolveUserType,
 * which first asks the enterprise repository for a plan and matches the status string only when
 * there is none. The status match also reads the plan name, team name bytes, team-account flag,
 * personal-subscription flag and trial-promo flag, so the result reflects that state at the moment
 * of each call. Username and subscription period come from the first account access object.
 */
package subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.history.AccountAccessObjectsInteractor
import stats.AnalyticsStore
import storage.KeyValueStore
import app.sync.EnterprisePlanInfoRepository
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.models.isAutoRenewable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountUserTypeProvider(
  private val termiusStorage: TermiusStorage,
  private val liveSharedPreferences: AnalyticsStore,
  private val trialPromoShowedInteractor: KeyValueStore,
  private val enterprisePlanInfoRepository: EnterprisePlanInfoRepository,
  private val accountAccessObjectsInteractor: AccountAccessObjectsInteractor
) {

  /**
   * Each new value stored under "key_account_user_type" is mapped again, and the enterprise and
   * storage lookups run at that point, on whatever thread LiveData delivers the value on.
   */
  fun getUserTypeLiveData(): LiveData<UserType> {
    return liveSharedPreferences.getLiveValue(
      "key_account_user_type",
      ""
    ).map { mapUserType(it) }
  }

  /**
   * Switching to Dispatchers.IO keeps the synchronous preference and storage reads in
   * resolveUserType off the caller's thread.
   */
  suspend fun fetchUserType(): UserType = withContext(Dispatchers.IO) {
    resolveUserType(getStoredUserType())
  }

  fun getStoredUserType(): String {
    // A null from getString is turned into the same default as a missing key, so callers always
    // get a non-null String.
    return liveSharedPreferences.getPreferences().getString("key_account_user_type", "") ?: ""
  }

  private fun mapUserType(status: String): UserType {
    return resolveUserType(status)
  }

  private fun resolveUserType(status: String): UserType {
    // Only the first account object is used; with none, username and subscriptionPeriod are both
    // null and the chosen UserType is built with nulls.
    val accountObject = accountAccessObjectsInteractor.getAccountAccessObjects().firstOrNull()
    val username = accountObject?.username
    val subscriptionPeriod = accountObject?.subscriptionInfo?.let {
      SubscriptionPeriod(it.duration, it.unit)
    }

    // An enterprise plan takes precedence over the stored account status
    val enterpriseType = createEnterpriseUserType(username, subscriptionPeriod)
    return enterpriseType ?: createUserTypeFromStatus(status, username, subscriptionPeriod)
  }

  private fun createUserTypeFromStatus(status: String, username: String?, subscriptionPeriod: SubscriptionPeriod?): UserType {
    val plan = termiusStorage.planName
    // The team name is decoded from stored bytes with the platform default charset; null bytes
    // give an empty name rather than a failure.
    val team: String = String(termiusStorage.teamNameBytes ?: ByteArray(0))

    return when (status) {
      USER_TYPE_STARTER -> UserType.Starter(username)
      "Trial expired" -> {
        // Once the trial promo has been shown, an expired trial falls back to Starter instead of
        // an expired ProTrial; the premium, GitHub student and GitHub teacher expired cases follow
        // the same rule.
        if (trialPromoShowedInteractor.isTrialPromoShowed()) UserType.Starter(username)
        else UserType.ProTrial(username, true, subscriptionPeriod)
      }
      "Premium expired" -> {
        if (trialPromoShowedInteractor.isTrialPromoShowed()) UserType.Starter(username)
        else UserType.Pro(
          username,
          true,
          subscriptionPeriod
        )
      }
      USER_TYPE_TEAM_MEMBER -> {
        // A plan name of exactly "Business" selects the Business variant; the boolean argument is
        // false here and true in the matching "expired" case below.
        if (plan == "Business") UserType.BusinessTeamMember(
          username,
          false,
          team,
          subscriptionPeriod
        )
        else UserType.TeamMember(username, false, team, subscriptionPeriod)
      }
      "Team member expired" -> {
        if (plan == "Business") UserType.BusinessTeamMember(
          username,
          true,
          team,
          subscriptionPeriod
        )
        else UserType.TeamMember(username, true, team, subscriptionPeriod)
      }
      USER_TYPE_TEAM_OWNER -> {
        if (plan == "Business") UserType.BusinessTeamOwner(
          username,
          false,
          subscriptionPeriod,
          team
        )
        else UserType.TeamOwner(username, false, subscriptionPeriod, team)
      }
      "Team owner expired" -> {
        if (plan == "Business") UserType.BusinessTeamOwner(
          username,
          true,
          subscriptionPeriod,
          team
        )
        else UserType.TeamOwner(username, true, subscriptionPeriod, team)
      }
      USER_TYPE_TEAM_TRIAL -> {
        // Non-team accounts on "Trial" get ProTrial. For team accounts, the early return leaves
        // the when directly with either the bare TeamTrialOwner or, when the personal-subscription
        // flag is set, that owner wrapped with a Pro whose boolean comes from isAutoRenewable, or
        // false when there is no period.
        if (termiusStorage.isTeamAccount) {
          val teamTrialUserType = UserType.TeamTrialOwner(username, false, subscriptionPeriod, team)
          return if (liveSharedPreferences.getPreferences().getBoolean("key_account_has_personal_subscription", false)) {
            UserType.TeamTrialWithPro(
              teamTrialUserType,
              UserType.Pro(
                username,
                subscriptionPeriod?.let { it.isAutoRenewable() } ?: false,
                subscriptionPeriod = subscriptionPeriod
              )
            )
          } else teamTrialUserType
        } else UserType.ProTrial(username, false, subscriptionPeriod)
      }
      USER_TYPE_TEAM_TRIAL_OWNER_EXPIRED -> UserType.TeamTrialOwner(
        username,
        true,
        subscriptionPeriod,
        team
      )
      USER_TYPE_GITHUB_STUDENT -> UserType.GitHubStudent(
        username,
        false,
        subscriptionPeriod,
        team
      )
      "GitHub student expired" -> {
        if (trialPromoShowedInteractor.isTrialPromoShowed()) UserType.Starter(username)
        else UserType.GitHubStudent(username, true, subscriptionPeriod, team)
      }
      USER_TYPE_GITHUB_TEACHER -> UserType.GitHubTeacher(
        username,
        false,
        subscriptionPeriod,
        team
      )
      "GitHub teacher expired" -> {
        if (trialPromoShowedInteractor.isTrialPromoShowed()) UserType.Starter(username)
        else UserType.GitHubTeacher(username, true, subscriptionPeriod, team)
      }
      USER_TYPE_PREMIUM -> {
        // A "Premium" status with this plan name yields the combined type with an expired team
        // trial, the flag here being true unlike in the "Trial" case.
        if (plan == PLAN_NAME_AFTER_PREMIUM_TEAM_TRIAL) {
          UserType.TeamTrialWithPro(
            UserType.TeamTrialOwner(username, true, subscriptionPeriod, team),
            UserType.Pro(
              username,
              subscriptionPeriod?.let { it.isAutoRenewable() } ?: false,
              subscriptionPeriod = subscriptionPeriod
            )
          )
        } else {
          UserType.Pro(username, false, subscriptionPeriod)
        }
      }
      else -> UserType.Undefined
    }
  }

  /**
   * Null when the repository holds no enterprise plan info, which lets resolveUserType fall
   * through to the status match.
   */
  private fun createEnterpriseUserType(username: String?, subscriptionPeriod: SubscriptionPeriod?): UserType.Enterprise? {
    return enterprisePlanInfoRepository.getEnterprisePlanInfo()?.let { planInfo ->
      UserType.Enterprise(
        username,
        planInfo.planName,
      )
    }
  }

  /**
   * Statuses are matched as exact, case-sensitive strings, so any unlisted spelling ends in
   * UserType.Undefined.
   */
  companion object {
    private const val USER_TYPE_STARTER = "Free"
    private const val USER_TYPE_TEAM_MEMBER = "Team member"
    private const val USER_TYPE_TEAM_OWNER = "Team owner"
    private const val USER_TYPE_TEAM_TRIAL = "Trial"
    private const val USER_TYPE_TEAM_TRIAL_OWNER_EXPIRED = "Team Trial owner expired"
    private const val USER_TYPE_GITHUB_STUDENT = "GitHub student"
    private const val USER_TYPE_GITHUB_TEACHER = "GitHub teacher"
    private const val USER_TYPE_PREMIUM = "Premium"

    private const val PLAN_NAME_AFTER_PREMIUM_TEAM_TRIAL = "Premium Team Trial Expired"
  }

}
