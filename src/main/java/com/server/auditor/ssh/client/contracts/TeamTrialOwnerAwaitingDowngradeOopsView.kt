/*
 * Declares the downgrade oops page's view calls, together with a view state that forwards each
 * call inside keep or once.
 */
package com.server.auditor.ssh.client.contracts

import moxy.MvpView

/** Contract for the page shown to a team-trial owner whose downgrade hasn't gone through yet. */
interface TeamTrialOwnerAwaitingDowngradeOopsView : MvpView {
    fun showDowngradeOops()

    fun close()

    fun showRetry()

    fun showSupport()

    fun showLater()
}

/**
 * Only showDowngradeOops goes through keep, while close and the retry, support and later actions
 * each go through once under their own tag.
 */
class TeamTrialOwnerAwaitingDowngradeOopsViewState : CommandViewState<TeamTrialOwnerAwaitingDowngradeOopsView>(),
    TeamTrialOwnerAwaitingDowngradeOopsView {
    override fun showDowngradeOops() = keep("showDowngradeOops") { it.showDowngradeOops() }

    override fun close() = once("close") { it.close() }

    override fun showRetry() = once("showRetry") { it.showRetry() }

    override fun showSupport() = once("showSupport") { it.showSupport() }

    override fun showLater() = once("showLater") { it.showLater() }
}
