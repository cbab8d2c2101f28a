/*
 * A sealed set of plan states, each holding what its plan needs. Most cases carry the username, an
 * expired flag and the SubscriptionPeriod, and team plans add the team name. SubscriptionPeriod
 * pairs a count with a unit string. isAutoRenewable is true only for "month", so a 14-day period,
 * or any unknown unit, reads as not renewable.
 */
package com.server.auditor.ssh.client.models

/** The account's plan as the stored account status names it; `expired` marks a plan that ran out. */
sealed class UserType {
    object Undefined : UserType()

    data class Starter(val username: String?) : UserType()

    data class ProTrial(val username: String?, val expired: Boolean, val subscriptionPeriod: SubscriptionPeriod?) : UserType()

    data class Pro(val username: String?, val expired: Boolean, val subscriptionPeriod: SubscriptionPeriod?) : UserType()

    /**
     * The member cases take team before subscriptionPeriod, while the owner cases below take it
     * after.
     */
    data class TeamMember(val username: String?, val expired: Boolean, val team: String, val subscriptionPeriod: SubscriptionPeriod?) : UserType()

    data class BusinessTeamMember(val username: String?, val expired: Boolean, val team: String, val subscriptionPeriod: SubscriptionPeriod?) : UserType()

    data class TeamOwner(val username: String?, val expired: Boolean, val subscriptionPeriod: SubscriptionPeriod?, val team: String) : UserType()

    data class BusinessTeamOwner(val username: String?, val expired: Boolean, val subscriptionPeriod: SubscriptionPeriod?, val team: String) : UserType()

    data class TeamTrialOwner(val username: String?, val expired: Boolean, val subscriptionPeriod: SubscriptionPeriod?, val team: String) : UserType()

    /**
     * Holds both states at once, for an account that owns a team trial and also has Pro.
     */
    data class TeamTrialWithPro(val teamTrial: TeamTrialOwner, val pro: Pro) : UserType()

    data class GitHubStudent(val username: String?, val expired: Boolean, val subscriptionPeriod: SubscriptionPeriod?, val team: String) : UserType()

    data class GitHubTeacher(val username: String?, val expired: Boolean, val subscriptionPeriod: SubscriptionPeriod?, val team: String) : UserType()

    /**
     * Carries only the username and plan name, with no expiry flag or period.
     */
    data class Enterprise(val username: String?, val planName: String?) : UserType()
}

/** A subscription's length: `duration` counted in `unit` ("day" or "month"). */
data class SubscriptionPeriod(val duration: Long, val unit: String)

/** Monthly plans renew by themselves; day-counted periods (trials) run out. */
fun SubscriptionPeriod.isAutoRenewable(): Boolean = unit == "month"
