/*
 * Holds shared presenter logic for editor views that show a password in one of three ways: masked
 * bullets, an input field, or hidden. The isLoading flag steers applyVisibility between the masked
 * and input forms. showSensitive sets the flag, while hideSensitive and bindView clear it.
 * Subclasses supply hasPassword.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.contracts.HostEditorBaseView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import security.PasswordChecker

abstract class BaseConfigEditorPresenter<T : HostEditorBaseView> : MvpPresenter<T>() {
    /**
     * While this is true, applyVisibility(true) shows the input field even when a password is
     * stored.
     */
    private var isLoading = false
    private val appStorage: AppStorage = AppStorage.getInstance()
    private val passwordChecker = PasswordChecker()
    protected var entityId: Long? = null
    protected abstract fun hasPassword(): Boolean

    protected fun maskPassword(password: String): String {
        // Writes one bullet per character, so only the length shows: "abc" becomes three bullets.
        return buildString { repeat(password.length) { append('\u2022') } }
    }

    private fun hasStoredPassword(): Boolean =
        passwordChecker.check(appStorage.keyValueStorage)

    fun applyVisibility(visible: Boolean) {
        presenterScope.launch {
            if (visible) {
                // The masked form is used only while no input was requested and a password is stored
                if (!isLoading && hasStoredPassword()) {
                    viewState.showMaskedPassword()
                } else {
                    viewState.showPasswordInput()
                }
            } else {
                viewState.hideSensitiveData()
            }
        }
    }

    fun bindView(view: T) {
        // Resets isLoading after attaching, so a new view starts from the masked form whenever a
        // password is stored.
        super.attachView(view)
        isLoading = false
    }

    fun isPasswordSet(): Boolean = hasPassword()

    fun showSensitive() {
        presenterScope.launch {
            // Set before the call so that the check in applyVisibility takes the input branch.
            isLoading = true
            applyVisibility(visible = true)
        }
    }

    fun hideSensitive() {
        presenterScope.launch {
            isLoading = false
            applyVisibility(visible = false)
        }
    }

    fun updateEntityId(id: Long?) {
        presenterScope.launch {
            entityId = id
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
    }

    companion object
}
