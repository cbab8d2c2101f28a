/*
 * Declares a two-command contract and a view state that sends initView through CommandViewState's
 * keep and closeScreen through once, each under its own name as tag.
 */
package com.server.auditor.ssh.client.contracts

import moxy.MvpView

/** Contract for the page that confirms Pro was deactivated at the end of the trial. */
interface ProSuccessfullyDeactivatedView : MvpView {
    fun initView()

    fun closeScreen()
}

class ProSuccessfullyDeactivatedViewState : CommandViewState<ProSuccessfullyDeactivatedView>(),
    ProSuccessfullyDeactivatedView {
    override fun initView() = keep("initView") { it.initView() }

    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
}
