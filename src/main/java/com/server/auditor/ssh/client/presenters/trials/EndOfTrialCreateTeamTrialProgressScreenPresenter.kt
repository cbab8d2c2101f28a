/*
 * Presenter for a progress screen that sets up a team trial and then sends the pending member
 * invites. On first attach it shows loading, then either starts team creation or goes straight to
 * sending invites, depending on startWithSync. Results come back through callback methods, and
 * each one launches a coroutine in presenterScope. A trial response may replace the default
 * granted-until date, then the presenter waits for activation of the stored team id. On success it
 * sends every invite and counts completions down to the finished screen. The state field records
 * the stage last entered, so dispatchByState can run that stage again, and any failure shows the
 * error view.
 */
package com.server.auditor.ssh.client.presenters.trials

import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.contracts.trials.EndOfTrialCreateTeamTrialProgressScreenView
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import gg.TrialRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import dates.DateUtils
import di.AppServiceLocator.INSTANCE as AppServiceLocator
import app.teams.HostEditorBaseView
import app.teams.InviteSender
import app.teams.TrialInteractor
import password.PasswordInvitationSender
import kotlinx.coroutines.Dispatchers
import subscription.AccountSettingsSync
import zi.TeamInviteInteractor
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

/**
 * startWithSync decides whether team creation runs before inviting, and grantAccess decides
 * whether the granted-until date is shown or hidden.
 */
class EndOfTrialCreateTeamTrialProgressScreenPresenter(
    private val teamName: String,
    private val teamMemberInvites: List<TeamMemberInvitation>,
    private val startWithSync: Boolean,
    private val grantAccess: Boolean
) : MvpPresenter<EndOfTrialCreateTeamTrialProgressScreenView>(),
    TeamInviteInteractor.Callback,
    PasswordInvitationSender.Callback {

    companion object

    /**
     * Each state names the stage that dispatchByState reruns; a stage sets it when it begins.
     */
    private sealed class TrialState {
        object IdleState : TrialState()
        object CreatingState : TrialState()
        object InvitingState : TrialState()
    }

    private val teamInviteInteractor: TeamInviteInteractor
    private val invitationSender: PasswordInvitationSender
    private val trialInteractor: TrialInteractor
    private val appInstance: AppStorage

    // Let's grant access for 14 days from now
    private var grantedUntilCalendar = Calendar.getInstance().apply {
        // Adding to DAY_OF_WEEK rolls the date forward by days, so this is 14 days from now; a
        // parsed validUntil from the trial response replaces it.
        add(Calendar.DAY_OF_WEEK, 14)
    }

    /**
     * Starts at one per invite; with 3 invites, completion callbacks bring it to 2, 1 and then 0,
     * which shows the finished view. The check is <= 0, so any further callback past zero shows
     * finished again.
     */
    private val pendingInvitesCount = AtomicInteger(teamMemberInvites.size)
    private var state: TrialState = TrialState.IdleState

    private fun countDownInvite() {
        val current = pendingInvitesCount.decrementAndGet()
        if (current <= 0) {
            viewState.showFinished()
        }
    }

    /**
     * Activation needs a stored team id; without one the error is shown and the interactor is
     * never called.
     */
    private suspend fun awaitTrialActivation() {
        state = TrialState.CreatingState

        val teamId = appInstance.getTeamId()
        if (teamId == null) {
            viewState.showError()
            return
        }

        val result = trialInteractor.awaitActivation(teamId)
        if (result is TrialInteractor.ActivationResult.Success) {
            inviteTeamMembers()
        } else {
            viewState.showError()
        }
    }

    private suspend fun inviteTeamMembers() {
        state = TrialState.InvitingState

        // With no invites the counter starts at zero and no invite callback would come, so
        // finishing must happen here.
        if (teamMemberInvites.isEmpty()) {
            viewState.showFinished()
            return
        }

        // This loop only starts the sends; finishing is driven by the sender's callbacks through
        // countDownInvite.
        teamMemberInvites.forEach { invite ->
            invitationSender.send(invite.email, invite.role.toString())
        }
    }

    private suspend fun createTeamTrial() {
        state = TrialState.IdleState

        // No invites go with the creation request; they are sent later by inviteTeamMembers once
        // activation succeeds.
        teamInviteInteractor.create(teamName, emptyList())
    }

    override fun onTeamInvitesSent(list: List<TeamMemberInvitation>) {
        presenterScope.launch {
            countDownInvite()
        }
    }

    /**
     * List changes do not affect progress and are ignored.
     */
    override fun onListChanged(list: List<TeamMemberInvitation>) {
    }

    override fun onCreateTeamFailed() {
        presenterScope.launch {
            viewState.showError()
        }
    }

    /**
     * A null response or an unparsable date keeps the current granted-until date, and activation
     * is awaited in either case.
     */
    override fun onTrialResponse(response: TrialResponse?) {
        presenterScope.launch {
            response?.let {
                DateUtils.parse(it.validUntil)?.let { date ->
                    grantedUntilCalendar.time = date
                }
            }

            awaitTrialActivation()
        }
    }

    override fun onInvitesDone(list: List<TeamMemberInvitation>) {
        presenterScope.launch {
            countDownInvite()
        }
    }

    override fun onTrialFailed() {
        presenterScope.launch {
            viewState.showError()
        }
    }

    fun noop() {
        /*do nothing*/
    }

    /**
     * Retry entry point: reruns whichever stage the current state names.
     */
    fun dispatchByState() {
        presenterScope.launch {
            when (state) {
                TrialState.CreatingState -> awaitTrialActivation()
                TrialState.InvitingState -> inviteTeamMembers()
                TrialState.IdleState -> createTeamTrial()
            }
        }
    }

    fun showGrantedUntil() {
        presenterScope.launch {
            // The granted-until row is shown or hidden only after a 250 ms delay.
            delay(250)
            if (grantAccess) {
                viewState.showGrantedUntil(grantedUntilCalendar)
            } else {
                viewState.hideGrantedUntil()
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()

        presenterScope.launch {
            if (startWithSync) {
                createTeamTrial()
            } else {
                inviteTeamMembers()
            }
        }
    }

    /**
     * Runs after the property initializers, so the counter and calendar already exist; it passes
     * this presenter as the callback to both the sender and the invite interactor.
     */
    init {
        invitationSender = PasswordInvitationSender(
            InviteSender(
                AppServiceLocator.syncApiClientFactory,
                AppServiceLocator.primaryDispatcher
            ),
            this
        )

        teamInviteInteractor = TeamInviteInteractor(
            HostEditorBaseView(
                AppServiceLocator.syncApiClientFactory,
                AppServiceLocator.primaryDispatcher
            ),
            AccountSettingsSync(
                Dispatchers.IO,
                AppStorage.getInstance()
            ),
            this
        )

        trialInteractor = TrialInteractor(
            AppServiceLocator.syncApiClientFactory,
            AppServiceLocator.primaryDispatcher,
            TrialRequest.Builder()
        )

        appInstance = AppStorage.getInstance()
    }
}
