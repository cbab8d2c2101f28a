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
        viewState.showTitle(name)
        viewState.showUsername(value)
        viewState.clearFields()
        updateEnabled()
    }

    fun onNameChanged(name: String) {
        presenterScope.launch {
            this@CreateVariablePresenter.name = name
            if (name.isNotBlank()) viewState.setKeyVisible(false)
            updateEnabled()
        }
    }

    fun onValueChanged(value: String) {
        presenterScope.launch {
            this@CreateVariablePresenter.value = value
            if (value.isNotBlank()) viewState.setPasswordVisible(false)
            updateEnabled()
        }
    }

    fun onSaveClicked() {
        presenterScope.launch {
            viewState.setKeyVisible(name.isBlank())
            viewState.setPasswordVisible(value.isBlank())
            if (name.isNotBlank() && value.isNotBlank()) viewState.showKey(name.trim() to value)
        }
    }

    private fun updateEnabled() = viewState.setEnabled(name.isNotBlank() && value.isNotBlank())
}
