package com.server.auditor.ssh.client.contracts.account

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * A Moxy view state whose commands are made from their method's name: a state command (the last
 * one of each name is replayed to a view that attaches later) or a one-time command (navigation,
 * messages), which runs on the views attached now or on the next one.
 */
abstract class CommandViewState<V : MvpView> : MvpViewState<V>() {

    protected fun state(name: String, action: (V) -> Unit) = run(name, AddToEndSingleTagStrategy::class.java, action)

    protected fun once(name: String, action: (V) -> Unit) = run(name, OneExecutionStateStrategy::class.java, action)

    private fun run(name: String, strategy: Class<out moxy.viewstate.strategy.StateStrategy>, action: (V) -> Unit) {
        val command = object : ViewCommand<V>(name, strategy) {
            override fun apply(view: V) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }
}
