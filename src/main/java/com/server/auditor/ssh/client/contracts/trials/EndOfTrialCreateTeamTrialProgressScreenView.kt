/*
 * Declares the calls the team-trial progress page takes, and a view state that forwards each call
 * to the attached views through keep, under a tag. The three progress calls (loading, error and
 * finished) share the tag "state", so they form one group. The granted-until date is shown or
 * hidden under a separate tag, "grantedUntil".
 */
package com.server.auditor.ssh.client.contracts.trials

import com.server.auditor.ssh.client.contracts.CommandViewState
import moxy.MvpView
import java.util.Calendar

/** Contract for the page that creates a team trial at the end of a Pro trial and invites its members. */
interface EndOfTrialCreateTeamTrialProgressScreenView : MvpView {
    fun showLoading()

    fun showError()

    fun showFinished()

    fun showGrantedUntil(grantedUntil: Calendar)

    fun hideGrantedUntil()
}

class EndOfTrialCreateTeamTrialProgressScreenViewState :
    CommandViewState<EndOfTrialCreateTeamTrialProgressScreenView>(), EndOfTrialCreateTeamTrialProgressScreenView {
    override fun showLoading() = keep("state") { it.showLoading() }

    override fun showError() = keep("state") { it.showError() }

    override fun showFinished() = keep("state") { it.showFinished() }

    override fun showGrantedUntil(grantedUntil: Calendar) = keep("grantedUntil") { it.showGrantedUntil(grantedUntil) }

    override fun hideGrantedUntil() = keep("grantedUntil") { it.hideGrantedUntil() }
}
