/*
 * Defines the snippet package editor's view contract and a view state that implements the same
 * interface. Each override wraps the matching call on the view handed to its block in a keep or
 * once block with a string tag. Field, title and vault selector setters go through keep. Alerts,
 * sheets, screen openings, keyboard hiding and closing go through once. Several overrides share a
 * tag (nameText, nameInput, openConflicts, hideKeyboard, finish), so calls that touch the same
 * part of the screen are filed under one key. A method added to the interface needs a matching
 * override here, with its tag chosen the same way.
 */
package com.server.auditor.ssh.client.contracts

import android.text.Editable
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import moxy.MvpView
import vaultflow.ProxyItem

/** The snippet package editor: the package's name and vault. */
interface SnippetPackageEditorView : MvpView {
    fun setupListeners()
    fun setUiTitle(uiTitle: HelpItem)
    fun setNameText(label: Editable)
    fun restoreNameText(label: Editable)
    fun unlockNameInput()
    /**
     * The vault id is nullable here and in enableNameField, setupVaultSelector and
     * setVaultSelectorId, and the view state passes it on unchanged.
     */
    fun lockNameInput(vaultId: Long?)
    fun enableNameField(vaultId: Long?)
    fun setNameError(error: HelpItem?)
    fun setSaveEnabled(enabled: Boolean)
    /**
     * isUpdate and the vault id arrive in one call, so the view state keeps them as a single
     * command under one tag.
     */
    fun setupVaultSelector(isUpdate: Boolean, vaultId: Long?)
    fun setVaultSelectorId(vaultId: Long?)
    fun applyZeroUiState()
    fun showOwnerOnlyAlert()
    fun showErrorDialog()
    fun showVaultSheetDialog(vaultFlowData: ProxyItem)
    fun dismissVaultSheetDialog()
    fun showVaultSelectorSheet(vaultFlowData: ProxyItem)
    fun dismissVaultSelectorSheet()
    fun dismissBottomSheets()
    fun resetVaultSheets()
    /**
     * The package model and the funnel id travel together in one call, which the view state runs
     * through once rather than keep.
     */
    fun openSetupTeamVaultFlow(snippetPackage: SnippetPackageDBModel, analyticsFunnelId: String)
    /**
     * openOrdinaryConflictsScreen and openPfConflictsScreen take the same five arguments, so which
     * conflicts screen opens depends only on which of the two is called.
     */
    fun openOrdinaryConflictsScreen(
        encryptedWith: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String,
    )
    fun openPfConflictsScreen(
        encryptedWith: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String,
    )
    fun hideKeyboardFromPresenter()
    fun hideKeyboard()
    fun requestSave()
    fun finishWithPackageId(packageId: Long)
    fun cancelAndClose()
    fun onCloseRequested()
    fun onNameInputChanged()
}

/** The editor's fields and title are replayed to a recreated view; dialogs, flows and results run once. */
class SnippetPackageEditorViewState : CommandViewState<SnippetPackageEditorView>(), SnippetPackageEditorView {
    override fun setupListeners() = keep("setupListeners") { it.setupListeners() }
    override fun setUiTitle(uiTitle: HelpItem) = keep("setUiTitle") { it.setUiTitle(uiTitle) }
    /**
     * setNameText and restoreNameText both use the 'nameText' tag, so a set and a later restore of
     * the name are filed under one key.
     */
    override fun setNameText(label: Editable) = keep("nameText") { it.setNameText(label) }
    override fun restoreNameText(label: Editable) = keep("nameText") { it.restoreNameText(label) }
    /**
     * unlockNameInput, lockNameInput and enableNameField share the 'nameInput' tag, so the three
     * calls that change whether the name can be edited are kept under one key.
     */
    override fun unlockNameInput() = keep("nameInput") { it.unlockNameInput() }
    override fun lockNameInput(vaultId: Long?) = keep("nameInput") { it.lockNameInput(vaultId) }
    override fun enableNameField(vaultId: Long?) = keep("nameInput") { it.enableNameField(vaultId) }
    override fun setNameError(error: HelpItem?) = keep("setNameError") { it.setNameError(error) }
    override fun setSaveEnabled(enabled: Boolean) = keep("setSaveEnabled") { it.setSaveEnabled(enabled) }
    override fun setupVaultSelector(isUpdate: Boolean, vaultId: Long?) =
        keep("setupVaultSelector") { it.setupVaultSelector(isUpdate, vaultId) }
    override fun setVaultSelectorId(vaultId: Long?) = keep("setVaultSelectorId") { it.setVaultSelectorId(vaultId) }
    /**
     * applyZeroUiState goes through once even though it sets up the screen, unlike the field
     * setters above, which go through keep.
     */
    override fun applyZeroUiState() = once("applyZeroUiState") { it.applyZeroUiState() }
    override fun showOwnerOnlyAlert() = once("showOwnerOnlyAlert") { it.showOwnerOnlyAlert() }
    override fun showErrorDialog() = once("showErrorDialog") { it.showErrorDialog() }
    /**
     * The vault sheet and vault selector sheet commands, shows and dismissals alike, each have
     * their own tag and all go through once.
     */
    override fun showVaultSheetDialog(vaultFlowData: ProxyItem) = once("showVaultSheetDialog") { it.showVaultSheetDialog(vaultFlowData) }
    override fun dismissVaultSheetDialog() = once("dismissVaultSheetDialog") { it.dismissVaultSheetDialog() }
    override fun showVaultSelectorSheet(vaultFlowData: ProxyItem) = once("showVaultSelectorSheet") { it.showVaultSelectorSheet(vaultFlowData) }
    override fun dismissVaultSelectorSheet() = once("dismissVaultSelectorSheet") { it.dismissVaultSelectorSheet() }
    override fun dismissBottomSheets() = once("dismissBottomSheets") { it.dismissBottomSheets() }
    override fun resetVaultSheets() = once("resetVaultSheets") { it.resetVaultSheets() }
    override fun openSetupTeamVaultFlow(snippetPackage: SnippetPackageDBModel, analyticsFunnelId: String) =
        once("openSetupTeamVaultFlow") { it.openSetupTeamVaultFlow(snippetPackage, analyticsFunnelId) }
    /**
     * Both conflicts openers are filed under the 'openConflicts' tag, so renaming one tag but not
     * the other would split them into separate keys.
     */
    override fun openOrdinaryConflictsScreen(
        encryptedWith: Long, credentialsMode: String, conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>, vaultWizardId: String,
    ) = once("openConflicts") {
        it.openOrdinaryConflictsScreen(encryptedWith, credentialsMode, conflictsArgData, sourceEntitiesArgData, vaultWizardId)
    }
    override fun openPfConflictsScreen(
        encryptedWith: Long, credentialsMode: String, conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>, vaultWizardId: String,
    ) = once("openConflicts") {
        it.openPfConflictsScreen(encryptedWith, credentialsMode, conflictsArgData, sourceEntitiesArgData, vaultWizardId)
    }
    /**
     * hideKeyboardFromPresenter and hideKeyboard forward to different view methods but share the
     * 'hideKeyboard' tag.
     */
    override fun hideKeyboardFromPresenter() = once("hideKeyboard") { it.hideKeyboardFromPresenter() }
    override fun hideKeyboard() = once("hideKeyboard") { it.hideKeyboard() }
    override fun requestSave() = once("requestSave") { it.requestSave() }
    /**
     * finishWithPackageId, cancelAndClose and onCloseRequested, the three closing commands, share
     * the 'finish' tag.
     */
    override fun finishWithPackageId(packageId: Long) = once("finish") { it.finishWithPackageId(packageId) }
    override fun cancelAndClose() = once("finish") { it.cancelAndClose() }
    override fun onCloseRequested() = once("finish") { it.onCloseRequested() }
    /**
     * onNameInputChanged goes through once, so it stays apart from the name commands kept under
     * 'nameText' or 'nameInput'.
     */
    override fun onNameInputChanged() = once("onNameInputChanged") { it.onNameInputChanged() }
}
