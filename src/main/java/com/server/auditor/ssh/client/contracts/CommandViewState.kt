/*
 * Wraps a lambda in a Moxy ViewCommand so that each view state method fits on one line, choosing
 * either the replayed strategy or the one-run strategy.
 */
package com.server.auditor.ssh.client.contracts

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * A Moxy view state whose commands are lambdas: each call is queued under its tag and strategy and
 * applied to the attached views. Kept commands keep their last call per tag for views attached
 * later; one-off commands reach only the views attached now, or the next one.
 */
abstract class CommandViewState<V : MvpView> : MvpViewState<V>() {

    private fun command(tag: String, strategy: Class<out StateStrategy>, apply: (V) -> Unit) {
        // Every command built here is an instance of the same anonymous class. The tag, not the
        // class, is therefore what AddToEndSingleTagStrategy uses to replace an earlier call.
        val command = object : ViewCommand<V>(tag, strategy) {
            override fun apply(view: V) = apply(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Calls the lambda directly rather than command.apply; both run the same code.
        views.forEach(apply)
        viewCommands.afterApply(command)
    }

    protected fun keep(tag: String, apply: (V) -> Unit) = command(tag, AddToEndSingleTagStrategy::class.java, apply)

    protected fun once(tag: String, apply: (V) -> Unit) = command(tag, OneExecutionStateStrategy::class.java, apply)
}
