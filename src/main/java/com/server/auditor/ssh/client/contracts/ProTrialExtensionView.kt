/*
 * Declares the outcomes a trial-extension request can show, and a view state that forwards each
 * through CommandViewState's keep or once with its own name as tag. The two progress calls go
 * through keep. Rejection, end of trial, not allowed, closing and success go through once.
 */
package com.server.auditor.ssh.client.contracts

import moxy.MvpView
import java.util.Calendar

/** Contract for the page that requests an extension of the Pro trial. */
interface ProTrialExtensionView : MvpView {
    fun onResumeProgress()

    fun onProgressComplete()

    fun onRejected()

    fun onEndOfTrial()

    fun onNotAllowed()

    fun onClose()

    fun onTrialExtended(extendedUntilDate: Calendar)
}

class ProTrialExtensionViewState : CommandViewState<ProTrialExtensionView>(), ProTrialExtensionView {
    override fun onResumeProgress() = keep("onResumeProgress") { it.onResumeProgress() }

    override fun onProgressComplete() = keep("onProgressComplete") { it.onProgressComplete() }

    override fun onRejected() = once("onRejected") { it.onRejected() }

    override fun onEndOfTrial() = once("onEndOfTrial") { it.onEndOfTrial() }

    override fun onNotAllowed() = once("onNotAllowed") { it.onNotAllowed() }

    override fun onClose() = once("onClose") { it.onClose() }

    /**
     * onTrialExtended carries the new end of the trial as a Calendar.
     */
    override fun onTrialExtended(extendedUntilDate: Calendar) =
        once("onTrialExtended") { it.onTrialExtended(extendedUntilDate) }
}
