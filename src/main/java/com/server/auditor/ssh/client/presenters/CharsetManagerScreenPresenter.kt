/*
 * Keeps the state of a charset picker (a choose listener, the current selection and a default
 * charset) and pushes it to the view. Each public method launches a coroutine in presenterScope
 * that updates a field and calls viewState. A listener must be attached before loadCharsets or
 * cancelCharsetChoice, or they do nothing.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.CharsetManagerView
import charset.CharsetChooseListener
import java.nio.charset.Charset
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class CharsetManagerScreenPresenter : MvpPresenter<CharsetManagerView>() {

    private var selectedCharset: String? = null
    private var chooseListener: CharsetChooseListener? = null
    private var defaultCharset: String = "UTF-8"

    /**
     * Collects the names of every charset the JVM reports, in the sorted key order of
     * availableCharsets, and sends them with the listener and the current selection.
     */
    fun loadCharsets() {
        presenterScope.launch {
            chooseListener?.let { listener ->
                val charsets = ArrayList<String>()
                charsets.addAll(Charset.availableCharsets().keys)
                viewState.showCharsets(charsets, listener, selectedCharset)
            }
        }
    }

    fun cancelCharsetChoice() {
        presenterScope.launch {
            // Null tells the listener that no charset was chosen.
            chooseListener?.onCharsetSelected(null)
        }
    }

    fun attachChooseListener(charsetChooseListener: CharsetChooseListener) {
        presenterScope.launch {
            chooseListener = charsetChooseListener
        }
    }

    fun selectCharset(selectedCharset: String?) {
        presenterScope.launch {
            this@CharsetManagerScreenPresenter.selectedCharset = selectedCharset
            // Without an explicit choice the view shows UTF-8
            viewState.showSelectedCharset(selectedCharset ?: "UTF-8")
        }
    }

    fun applyDefaultCharset(charset: String) {
        presenterScope.launch {
            defaultCharset = charset
            viewState.showDefaultCharset(charset)
        }
    }

    /**
     * Moxy calls this once, when the first view attaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInitialState()
    }
}
