package com.server.auditor.ssh.client.contracts

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Base of the view states written in Kotlin: each view call becomes a command under the call's
 * name, applied to the attached views now and kept for a view that attaches later as its
 * strategy says (state: the last call of that name is replayed; once: only an attached view gets
 * it).
 */
abstract class ReplayViewState<V : MvpView> : MvpViewState<V>() {

    private class Command<V : MvpView>(
        tag: String,
        strategy: Class<out StateStrategy>,
        private val call: (V) -> Unit,
    ) : ViewCommand<V>(tag, strategy) {
        override fun apply(mvpView: V) = call(mvpView)
    }

    protected fun state(tag: String, call: (V) -> Unit) = replay(Command(tag, AddToEndSingleTagStrategy::class.java, call))

    protected fun once(tag: String, call: (V) -> Unit) = replay(Command(tag, OneExecutionStateStrategy::class.java, call))

    private fun replay(command: Command<V>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }
}
