package com.server.auditor.ssh.client.contracts

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Base of the Kotlin view states: each view call becomes a command queued under its method name,
 * then applied to every attached view. State commands ([keep]) are replayed to a view that
 * attaches later; one-shot commands ([once]) such as navigation run once.
 */
abstract class CommandViewState<V : MvpView> : MvpViewState<V>() {

    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (V) -> Unit) {
        val command = object : ViewCommand<V>(tag, strategy) {
            override fun apply(view: V) = action(view)
        }
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach(action)

        viewCommands.afterApply(command)
    }

    protected fun keep(tag: String, action: (V) -> Unit) =
        command(tag, AddToEndSingleStrategy::class.java, action)

    protected fun once(tag: String, action: (V) -> Unit) =
        command(tag, OneExecutionStateStrategy::class.java, action)
}
