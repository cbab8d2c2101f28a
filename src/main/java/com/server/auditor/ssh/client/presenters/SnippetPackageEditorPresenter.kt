/*
 * Keeps the edited package name and vault id as the user types and picks, and writes them to the
 * database only in proceedSaving. onSaveClicked only hides the keyboard and calls the view's
 * onNameInputChanged; the write itself starts when a team-vault setup result or resolved conflicts
 * call proceedSaving. The constructor's package decides between insert and update and between the
 * new and edit title.
 */
package com.server.auditor.ssh.client.presenters

import android.text.SpannableStringBuilder
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SnippetPackageEditorView
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.help.HelpItem
import data.Entity
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import vaultflow.ProxyItem

/**
 * Names a snippet package (a new one when none is given) and picks its vault. Saving stores it,
 * starts a full sync and hands the package's id back.
 */
class SnippetPackageEditorPresenter(
    private val snippetPackage: SnippetPackageDBModel?,
) : MvpPresenter<SnippetPackageEditorView>() {

    /**
     * Start from the given package, or from an empty name and no vault for a new one.
     */
    private var name: String = snippetPackage?.label.orEmpty()
    private var selectedVaultId: Long? = snippetPackage?.encryptedWith

    override fun onFirstViewAttach() {
        viewState.apply {
            setupListeners()
            setUiTitle(
                HelpItem.Resource(
                    if (snippetPackage == null) R.string.snippet_package_new_title else R.string.snippet_package_edit_title
                )
            )
            setNameText(SpannableStringBuilder(name))
            // The selector is told whether the package already exists, along with its current
            // vault id.
            setupVaultSelector(snippetPackage != null, selectedVaultId)
            // Save starts disabled for a new package, since its name is empty.
            setSaveEnabled(name.isNotBlank())
        }
    }

    fun setSelectedVaultId(vaultId: Long?) {
        selectedVaultId = vaultId
    }

    fun onNameChanged(text: String) {
        // An unchanged text returns early, so repeated reports of the same name don't redraw the
        // error or the button.
        if (text == name) return
        name = text
        // Whitespace-only counts as blank: "  " shows the empty-name error and disables Save.
        viewState.setNameError(if (text.isBlank()) HelpItem.Resource(R.string.snippet_package_name_empty) else null)
        viewState.setSaveEnabled(text.isNotBlank())
    }

    fun onNameSubmitted(text: String) {
        name = text
        // Unlike onNameChanged this doesn't clear an earlier error, and the name is stored even
        // when blank.
        if (text.isBlank()) viewState.setNameError(HelpItem.Resource(R.string.snippet_package_name_empty)) else viewState.requestSave()
    }

    fun onSaveClicked() {
        viewState.hideKeyboard()
        viewState.onNameInputChanged()
    }

    fun onBackClicked() = viewState.cancelAndClose()

    /** A vault picked for a new package. */
    fun saveWithVaultFlow(vaultFlowData: ProxyItem, name: String, snippetPackage: SnippetPackageDBModel?) {
        viewState.dismissBottomSheets()
        selectedVaultId = vaultFlowData.vaultId
        viewState.setVaultSelectorId(selectedVaultId)
        // Only a stored package goes on to updateWithVaultFlow, which repeats the same dismiss and
        // selection.
        if (snippetPackage != null) updateWithVaultFlow(vaultFlowData, name)
    }

    /** A vault picked for a stored package: it goes there with its name. */
    fun updateWithVaultFlow(vaultFlowData: ProxyItem, name: String) {
        viewState.dismissBottomSheets()
        selectedVaultId = vaultFlowData.vaultId
        viewState.setVaultSelectorId(selectedVaultId)
    }

    fun onSetupTeamVaultResult(resultCode: Int) {
        // Only result code 1000 carries on to the save; any other code resets the vault sheets and
        // saves nothing.
        if (resultCode == 1000) proceedSaving() else viewState.resetVaultSheets()
    }

    fun onConflictsResolved() = proceedSaving()

    fun proceedSaving() {
        presenterScope.launch {
            val adapter = DatabaseHolder.getInstance().snippetPackageDBAdapter
            // An edit changes the constructor's model in place; otherwise a new model is built
            // from the name.
            val saved = snippetPackage ?: SnippetPackageDBModel(name)
            saved.label = name
            saved.encryptedWith = selectedVaultId
            // Every save, insert or update, is marked with STATUS_UPDATE before the sync starts.
            saved.status = Entity.STATUS_UPDATE
            if (snippetPackage == null) adapter.insert(saved) else adapter.update(saved)
            // The full sync starts only after the insert or update call returns.
            DatabaseHolder.getInstance().syncServiceHelper.startFullSync()
            viewState.finishWithPackageId(saved.idInDatabase)
        }
    }
}
