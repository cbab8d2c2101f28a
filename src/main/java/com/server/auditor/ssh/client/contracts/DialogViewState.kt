/*
 * Replays initView and showChoices to views attached later, while closeFlow and showMessage each
 * reach a view only once.
 */
package com.server.auditor.ssh.client.contracts

class DialogViewState : CommandViewState<DialogView>(), DialogView {
    override fun initView() = keep("initView") { it.initView() }

    override fun closeFlow() = once("closeFlow") { it.closeFlow() }

    override fun showChoices() = keep("showChoices") { it.showChoices() }

    override fun showMessage(message: String) = once("showMessage") { it.showMessage(message) }
}
