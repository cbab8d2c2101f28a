/*
 * Holds the name and value as the user types and enables save only while both are non-blank. The
 * view's text watchers feed the two change methods. Save shows the error for any missing field
 * before handing back the pair.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.IdentityEditorView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Creates or edits one environment variable (NAME=value): both parts are required, and saving
 * hands the pair to the screen's listener.
 */
class CreateVariablePresenter(private var name: String, private var value: String) :
    MvpPresenter<IdentityEditorView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showName(name)
        viewState.showValue(value)
        viewState.attachTextWatchers()
        updateEnabled()
    }

    fun onNameChanged(name: String) {
        presenterScope.launch {
            this@CreateVariablePresenter.name = name
            // Errors are only cleared here; only save shows them.
            if (name.isNotBlank()) viewState.setNameRequiredErrorVisible(false)
            updateEnabled()
        }
    }

    fun onValueChanged(value: String) {
        presenterScope.launch {
            this@CreateVariablePresenter.value = value
            if (value.isNotBlank()) viewState.setValueRequiredErrorVisible(false)
            updateEnabled()
        }
    }

    fun onSaveClicked() {
        presenterScope.launch {
            viewState.setNameRequiredErrorVisible(name.isBlank())
            viewState.setValueRequiredErrorVisible(value.isBlank())
            // Only the name is trimmed, so " PATH " and "/bin " return "PATH" paired with "/bin ".
            if (name.isNotBlank() && value.isNotBlank()) viewState.finishWithVariable(name.trim() to value)
        }
    }

    private fun updateEnabled() = viewState.setSaveEnabled(name.isNotBlank() && value.isNotBlank())
}
