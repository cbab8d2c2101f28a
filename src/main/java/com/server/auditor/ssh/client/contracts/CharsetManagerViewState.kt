/*
 * Forwards every CharsetManagerView call through keep, each under its own tag. A view attached
 * later therefore gets the newest call of each method, in the order those calls were last made.
 */
package com.server.auditor.ssh.client.contracts

import charset.CharsetChooseListener

/** Replay for CharsetManagerView: everything it shows is state. */
class CharsetManagerViewState : CommandViewState<CharsetManagerView>(), CharsetManagerView {
    override fun showInitialState() = keep("showInitialState") { it.showInitialState() }
    /**
     * selectedCharset may be null here, and the null is passed on unchanged.
     */
    override fun showCharsets(charsets: ArrayList<String>, listener: CharsetChooseListener, selectedCharset: String?) =
        keep("showCharsets") { it.showCharsets(charsets, listener, selectedCharset) }
    override fun showSelectedCharset(charset: String) = keep("showSelectedCharset") { it.showSelectedCharset(charset) }
    override fun showDefaultCharset(charset: String) = keep("showDefaultCharset") { it.showDefaultCharset(charset) }
}
