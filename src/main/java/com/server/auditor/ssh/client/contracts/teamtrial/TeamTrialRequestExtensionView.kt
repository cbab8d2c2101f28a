/*
 * Pairs the team-trial extension contract with a view state that routes each call to the attached
 * view under a key of the same name, so no key is shared. Loading flags, visibility, colour
 * schemes, maxima, progress counts and the days-left value are kept. Label refreshes, detail
 * views, retries, the sync check and the extend outcome go through once. The groups and hosts rows
 * each have a parallel set of calls: max, scheme, visibility, progress visibility, progress,
 * syncing, label refresh and retry.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.fragments.team.dialogs.TeamTrialRequestExtensionScreen.ColorScheme
import moxy.MvpView
import java.util.Calendar

/**
 * Contract for the team-trial extension page: four steps (the members, the groups and the hosts
 * counted, then the extension), each a ring with a label, joined by progress bars.
 */
interface TeamTrialRequestExtensionView : MvpView {
    fun initView()
    fun setInitialProgress(progress: Int)
    fun setLabelScheme(colorScheme: ColorScheme)
    fun setInitialLoading(enabled: Boolean)
    fun setContentVisible(visible: Boolean)
    /**
     * The row's maximum is passed as an Int, and setGroupsProgress then moves within it.
     */
    fun setGroupsMax(progress: Int)
    fun setGroupsScheme(colorScheme: ColorScheme)
    fun setGroupsVisible(enabled: Boolean)
    fun setGroupsProgressVisible(visible: Boolean)
    fun setGroupsProgress(count: Int)
    fun refreshGroupsLabel()
    fun setHostsMax(progress: Int)
    fun setHostsScheme(colorScheme: ColorScheme)
    fun setHostsVisible(enabled: Boolean)
    fun setHostsProgressVisible(visible: Boolean)
    fun setHostsProgress(count: Int)
    fun refreshHostsLabel()
    fun setDaysLeftScheme(colorScheme: ColorScheme)
    fun setExpiredVisible(enabled: Boolean)
    fun setDaysLeftVisible(visible: Boolean)
    fun setDaysLoading(enabled: Boolean)
    /**
     * The Int is passed to the view as given; the view state keeps it.
     */
    fun setDaysLeft(membersJoined: Int)
    fun showDaysLeftDetails()
    fun setGroupsSyncing(enabled: Boolean)
    fun setHostsSyncing(enabled: Boolean)
    fun setLoading(enabled: Boolean)
    fun showWarningDetails()
    /**
     * The date arrives as a Calendar, as in showExtended.
     */
    fun setExtendedUntil(trialExtendedUntil: Calendar)
    fun showExtendFailure()
    fun showRetry()
    fun showExtending()
    /**
     * Delivers the outcome of an extension in one call: two counts and the extended-until date.
     */
    fun showExtended(invitationsSent: Int, sharedGroups: Int, extendedUntilDate: Calendar)
    fun showRemainingDays(remainingTrialDays: Int)
    fun showGroupsRetry()
    fun showHostsRetry()
    fun showSyncCheck()
}

/** Settings are replayed to a view that attaches later; animations, resets and navigation run once. */
class TeamTrialRequestExtensionViewState : CommandViewState<TeamTrialRequestExtensionView>(),
    TeamTrialRequestExtensionView {
    /**
     * initView is kept, so a view attaching later is set up before the kept flags and values
     * follow.
     */
    override fun initView() = keep("initView") { it.initView() }
    override fun setInitialProgress(progress: Int) = keep("setInitialProgress") { it.setInitialProgress(progress) }
    override fun setLabelScheme(colorScheme: ColorScheme) = keep("setLabelScheme") { it.setLabelScheme(colorScheme) }
    /**
     * setInitialLoading and setLoading have separate keys, so both flags are held at the same
     * time.
     */
    override fun setInitialLoading(enabled: Boolean) = keep("setInitialLoading") { it.setInitialLoading(enabled) }
    override fun setContentVisible(visible: Boolean) = keep("setContentVisible") { it.setContentVisible(visible) }
    override fun setGroupsMax(progress: Int) = keep("setGroupsMax") { it.setGroupsMax(progress) }
    override fun setGroupsScheme(colorScheme: ColorScheme) = keep("setGroupsScheme") { it.setGroupsScheme(colorScheme) }
    override fun setGroupsVisible(enabled: Boolean) = keep("setGroupsVisible") { it.setGroupsVisible(enabled) }
    override fun setGroupsProgressVisible(visible: Boolean) = keep("setGroupsProgressVisible") { it.setGroupsProgressVisible(visible) }
    /**
     * The groups count is kept, so a reattached view gets the last count, while refreshGroupsLabel
     * runs once and is not repeated.
     */
    override fun setGroupsProgress(count: Int) = keep("setGroupsProgress") { it.setGroupsProgress(count) }
    override fun refreshGroupsLabel() = once("refreshGroupsLabel") { it.refreshGroupsLabel() }
    override fun setHostsMax(progress: Int) = keep("setHostsMax") { it.setHostsMax(progress) }
    override fun setHostsScheme(colorScheme: ColorScheme) = keep("setHostsScheme") { it.setHostsScheme(colorScheme) }
    override fun setHostsVisible(enabled: Boolean) = keep("setHostsVisible") { it.setHostsVisible(enabled) }
    override fun setHostsProgressVisible(visible: Boolean) = keep("setHostsProgressVisible") { it.setHostsProgressVisible(visible) }
    /**
     * The hosts row follows the same split: the count is kept and the label refresh runs once.
     */
    override fun setHostsProgress(count: Int) = keep("setHostsProgress") { it.setHostsProgress(count) }
    override fun refreshHostsLabel() = once("refreshHostsLabel") { it.refreshHostsLabel() }
    override fun setDaysLeftScheme(colorScheme: ColorScheme) = keep("setDaysLeftScheme") { it.setDaysLeftScheme(colorScheme) }
    override fun setExpiredVisible(enabled: Boolean) = keep("setExpiredVisible") { it.setExpiredVisible(enabled) }
    override fun setDaysLeftVisible(visible: Boolean) = keep("setDaysLeftVisible") { it.setDaysLeftVisible(visible) }
    override fun setDaysLoading(enabled: Boolean) = keep("setDaysLoading") { it.setDaysLoading(enabled) }
    /**
     * The days-left value is kept, while showRemainingDays below runs once with its own Int.
     */
    override fun setDaysLeft(membersJoined: Int) = keep("setDaysLeft") { it.setDaysLeft(membersJoined) }
    override fun showDaysLeftDetails() = once("showDaysLeftDetails") { it.showDaysLeftDetails() }
    /**
     * The groups and hosts syncing flags are kept under separate keys, apart from the overall
     * loading flag.
     */
    override fun setGroupsSyncing(enabled: Boolean) = keep("setGroupsSyncing") { it.setGroupsSyncing(enabled) }
    override fun setHostsSyncing(enabled: Boolean) = keep("setHostsSyncing") { it.setHostsSyncing(enabled) }
    override fun setLoading(enabled: Boolean) = keep("setLoading") { it.setLoading(enabled) }
    override fun showWarningDetails() = once("showWarningDetails") { it.showWarningDetails() }
    /**
     * The extended-until date goes through once, so it is not among the kept entries for a
     * recreated view.
     */
    override fun setExtendedUntil(trialExtendedUntil: Calendar) = once("setExtendedUntil") { it.setExtendedUntil(trialExtendedUntil) }
    /**
     * Failure, retry and extending states each run once under their own keys.
     */
    override fun showExtendFailure() = once("showExtendFailure") { it.showExtendFailure() }
    override fun showRetry() = once("showRetry") { it.showRetry() }
    override fun showExtending() = once("showExtending") { it.showExtending() }
    /**
     * The counts and the date go through once together.
     */
    override fun showExtended(invitationsSent: Int, sharedGroups: Int, extendedUntilDate: Calendar) =
        once("showExtended") { it.showExtended(invitationsSent, sharedGroups, extendedUntilDate) }
    override fun showRemainingDays(remainingTrialDays: Int) = once("showRemainingDays") { it.showRemainingDays(remainingTrialDays) }
    /**
     * The per-row retries and the sync check run once, so a recreated view does not show them
     * again.
     */
    override fun showGroupsRetry() = once("showGroupsRetry") { it.showGroupsRetry() }
    override fun showHostsRetry() = once("showHostsRetry") { it.showHostsRetry() }
    override fun showSyncCheck() = once("showSyncCheck") { it.showSyncCheck() }
}
