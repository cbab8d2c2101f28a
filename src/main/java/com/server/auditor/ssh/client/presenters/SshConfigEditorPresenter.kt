/*
 * Edits one SshProperties object in place: onPropertiesBound hands it in with the parent group's
 * values, and every later call changes it directly and redraws through showIdentity or
 * setEnvironmentVariables. An identity is either a picked vault one (isVisible) or a hidden one
 * typed in here; editedIdentity turns the first into the second on the first edit. Environment
 * variables live as one newline-joined string that is parsed again for each view call. Proxy,
 * snippet, host chain and new variables open only with Pro features.
 */
package com.server.auditor.ssh.client.presenters

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.app.AppState
import com.server.auditor.ssh.client.contracts.ConfigEditorView
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import credentials.CredentialsPickerFragment
import di.AppServiceLocator
import kotlinx.serialization.encodeToString

/**
 * The SSH section's logic: the identity (username, password, key) typed in or picked, the
 * environment variables, charset and colour scheme, and which pickers and Pro-only screens open.
 */
class SshConfigEditorPresenter : BaseConfigEditorPresenter<ConfigEditorView>() {

    /**
     * Null until onPropertiesBound; the ?. calls make every earlier change a no-op.
     */
    private var properties: SshProperties? = null
    private var group: GroupDBModel? = null
    /**
     * True only when the editor reports valid and changed input together.
     */
    private var isSaveAllowed = false

    /**
     * Counts only the section's own non-empty password; the parent group's password, shown as a
     * hint, doesn't count.
     */
    override fun hasPassword(): Boolean = properties?.identity?.password?.isNotEmpty() == true

    /** The section's own values, the parent group's (null for none) and that group. */
    fun onPropertiesBound(sshProperties: SshProperties, parentProperties: SshProperties?, groupModel: GroupDBModel?) {
        properties = sshProperties
        group = groupModel
        val parentIdentity = parentProperties?.identity
        viewState.setUsernameHint(parentIdentity?.username)
        // The parent's password appears only masked, as a hint.
        viewState.setPasswordHint(parentIdentity?.password?.let { maskPassword(it) })
        showIdentity()
        viewState.setEnvironmentVariables(variables())
        updateViewState()
    }

    private fun showIdentity() {
        val identity = properties?.identity
        viewState.setUsername(identity?.username)
        viewState.setPassword(identity?.password)
        // The container, title and detach button appear only for a vault identity; a typed-in one
        // shows just its fields.
        viewState.setIdentityContainerVisible(identity?.isVisible == true)
        viewState.setIdentityTitle(identity?.takeIf { it.isVisible }?.title)
        viewState.setDetachIdentityButtonVisible(identity?.isVisible == true)
        // The key is looked up by local id; a key id with no stored row gives no title and hides
        // the detach button.
        val key = identity?.sshKeyId?.let { DatabaseHolder.getInstance().sshKeyDBAdapter.getItemByLocalId(it) }
        viewState.setKeyTitle(key?.label)
        viewState.setDetachKeyButtonVisible(key != null)
        viewState.setRevealPasswordChecked(false)
        // A stored password shows masked while a PIN protects it.
        applyVisibility(visible = false)
    }

    /** The identity the section edits: a hidden one typed in here, made on the first change. */
    private fun editedIdentity(): Identity? {
        val sshProperties = properties ?: return null
        val identity = sshProperties.identity
        if (identity != null && !identity.isVisible) return identity
        // A vault identity, or none, is replaced by a hidden copy with id 0 and no title that
        // keeps its username, password and key; typing "admin" over vault identity root with key 5
        // leaves a hidden identity admin with key 5.
        return Identity(0, null, identity?.username, identity?.password, identity?.sshKeyId, false)
            .also { sshProperties.identity = it }
    }

    fun onUsernameChanged(username: String) {
        // Compared with orEmpty, so an empty field with no identity returns early and creates
        // none.
        if (properties?.identity?.username.orEmpty() == username) return
        editedIdentity()?.username = username
    }

    fun onPasswordChanged(password: String) {
        if (properties?.identity?.password.orEmpty() == password) return
        editedIdentity()?.password = password
    }

    /** The stored password is shown only after the PIN check passes. */
    fun onRevealPasswordToggled(isChecked: Boolean) {
        if (isChecked) viewState.requestPinConfirmation() else hideSensitive()
    }

    /** A vault identity replaces the credentials; a key is attached to the typed-in ones. */
    fun onIdentitySelected(item: CredentialsPickerFragment.Item) {
        // A key makes the identity typed-in through editedIdentity and attaches to it; a vault
        // identity is copied from its stored row, visibility included.
        when (item) {
            is CredentialsPickerFragment.Item.Key -> editedIdentity()?.sshKeyId = item.id
            is CredentialsPickerFragment.Item.Identity -> {
                // A row missing for the picked id returns before the redraw, leaving the section
                // as it was.
                val model = DatabaseHolder.getInstance().identityDBAdapter.getItemByLocalId(item.id) ?: return
                properties?.identity = Identity(model.idInDatabase, model.title, model.username, model.password, model.sshKeyId, model.isVisible)
            }
        }
        showIdentity()
    }

    fun onKeySelected(item: CredentialsPickerFragment.Item) = onIdentitySelected(item)

    /**
     * The picker gets the current identity's id, null when there is none.
     */
    fun onAttachIdentityClicked() = viewState.showIdentityPicker(properties?.identity?.id, false)

    fun onIdentityContainerClicked() = onAttachIdentityClicked()

    fun onDetachIdentityClicked() {
        // Detaching drops the whole identity, typed username and password too.
        properties?.identity = null
        viewState.clearIdentityState()
        showIdentity()
    }

    fun onAttachKeyClicked() = viewState.showKeyPicker(properties?.identity?.sshKeyId, false)

    fun onKeySectionClicked() = onAttachKeyClicked()

    fun onMultikeyClicked() = onAttachKeyClicked()

    fun onDetachKeyClicked() {
        editedIdentity()?.sshKeyId = null
        showIdentity()
    }

    fun onCredentialsModeSelectorClicked() = viewState.showUpgradeScreen()

    fun onCredentialsModeSelected(credentialsMode: String) = viewState.setCredentialsMode(credentialsMode)

    /** Drops a vault identity taken over from elsewhere; a typed-in one stays. */
    fun resetSharedValues() {
        // Only a vault identity is dropped; typed-in credentials survive.
        if (properties?.identity?.isVisible == true) {
            properties?.identity = null
            viewState.clearIdentityState()
            showIdentity()
        }
    }

    fun onCharsetEditorClicked() = viewState.showCharsetPicker()

    fun onCharsetSelected(charset: String?) = updateCharset(charset)

    fun updateCharset(charset: String?) {
        properties?.charset = charset
    }

    fun onColorSchemeEditorClicked() = viewState.showColorSchemePicker()

    fun onColorSchemeSelected(colorScheme: String?) = updateColorScheme(colorScheme)

    fun updateColorScheme(colorScheme: String?) {
        properties?.colorScheme = colorScheme
    }

    fun onProxyEditorClicked() = proOnly { viewState.showProxyPicker(properties?.proxy, group?.idInDatabase) }

    fun onSnippetEditorClicked() = proOnly { viewState.showSnippetPicker(properties?.startupSnippet?.id) }

    fun onHostChainEditorClicked() = proOnly { viewState.openHostChainEditor(group?.idInDatabase) }

    private fun proOnly(action: () -> Unit) {
        // Without Pro features the upgrade screen opens instead of the requested editor.
        if (AppState.getInstance().hasProFeatures()) action() else viewState.showUpgradeScreen()
    }

    /**
     * Lines without '=' are skipped and each kept line splits at its first '=': "A=1=2\nB" gives
     * [("A", "1=2")].
     */
    private fun variables(): MutableList<Pair<String, String>> =
        properties?.environmentVariables.orEmpty().lines().filter { it.contains('=') }
            .map { Pair(it.substringBefore('='), it.substringAfter('=')) }.toMutableList()

    private fun storeVariables(variables: List<Pair<String, String>>) {
        // Rewrites the whole string from the list, so lines skipped by variables() are gone after
        // any add, edit or removal.
        properties?.environmentVariables = variables.joinToString("\n") { "${it.first}=${it.second}" }
        viewState.setEnvironmentVariables(variables)
    }

    fun onAddEnvironmentVariableClicked() = proOnly { viewState.showCreateVariableScreen() }

    fun onEnvironmentVariableClicked(position: Int) {
        // The position indexes the parsed list, not the raw lines; one outside it throws
        // IndexOutOfBoundsException.
        val variable = variables()[position]
        // The variable editor takes the pair as a JSON-encoded map entry.
        val json = AppServiceLocator.INSTANCE.getJson().encodeToString(mapOf(variable.first to variable.second))
        viewState.showEditVariableScreen(json, position)
    }

    fun onEnvironmentVariableCreated(variable: Pair<String, String>) = addVariable(variable)

    /**
     * Each change re-parses the stored string, applies one edit and stores it back; nothing is
     * cached between calls.
     */
    fun addVariable(variable: Pair<String, String>) = storeVariables(variables().also { it.add(variable) })

    fun onEnvironmentVariableEdited(variable: Pair<String, String>, position: Int) = updateVariable(variable, position)

    fun updateVariable(variable: Pair<String, String>, position: Int) = storeVariables(variables().also { it[position] = variable })

    /**
     * Removing shifts later positions down by one, and the view gets the shifted list.
     */
    fun onEnvironmentVariableRemoved(position: Int) = storeVariables(variables().also { it.removeAt(position) })

    fun onSaveStateChanged(isValid: Boolean, hasChanges: Boolean) {
        isSaveAllowed = isValid && hasChanges
    }

    fun updateViewState() {
        viewState.updateEditorsState(group?.idInDatabase)
        // The credentials mode selector is hidden on every refresh.
        viewState.setCredentialsModeSelectorVisible(false)
    }

    fun onEditorOpened() = updateViewState()

    fun onEditorLoaded() = updateViewState()
}
