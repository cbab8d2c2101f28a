/*
 * Declares the SSH key editor screen's contract and a view state that routes each call to the
 * attached view through keep or once, under a string key. Field text, panel and button visibility,
 * key types, vault selector state and containers are kept. Sharing, menus, sheets, choosers,
 * messages, dialogs, results and navigation go through once. A few pairs of opposite calls share
 * one key, marking them as two settings of the same part of the screen.
 */
package com.server.auditor.ssh.client.contracts.sshkey

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import keytypes.SshKeyType
import moxy.MvpView

/**
 * Several contents come in two forms, one setting a field's text and one showing it
 * (setPrivateKeyText and showPrivateKey, setCertificateText and showCertificate); the view state
 * files each form under its own key.
 */
interface SshKeyEditorView : MvpView {
    fun initViews(isEditable: Boolean, isCertificateUpgradeRequired: Boolean)
    fun showKey(key: String)
    fun showPrivateKey(privateKey: String, isHidden: Boolean)
    fun showCertificate(certificate: String)
    fun showSshKey(sshKeyDBModel: SshKeyDBModel)
    fun sharePublicKey(publicKey: String)
    fun showKeyType(sshKeyType: SshKeyType)
    fun showCertificateKeyType(sshKeyType: SshKeyType)
    fun showVaultSheet(isVisible: Boolean, title: String, vaultId: Long?)
    fun showMovedToVault(vaultId: Long?)
    fun showVaultChanged(vaultId: Long?)
    fun setVaultSelectorState(vaultId: Long?, isEnabled: Boolean)
    fun showVaultsSelectorHint(vaults: String?)
    fun showPrivateKeyMaterial()
    fun hideKeyboard()
    fun dismissBottomSheetAsync()
    fun showPrivateKeyPanel()
    fun setPrivateKeyItemVisibility(visible: Boolean)
    fun showTitleAndPublicKey(title: String, publicKey: String)
    fun setPublicKeyVisibility(visible: Boolean)
    fun openKeyChooserForPrivateKey()
    fun showPassphraseReadonly(passphrase: String)
    fun showCertificatePanel()
    fun hideCertificatePanel()
    fun showPublicKeyPanel()
    fun showPublicKeyAsSelectable()
    fun showTypeLabel(type: String)
    fun hidePrivateKeyPanel()
    fun showCertificateMenu(isEditable: Boolean, isUpgradeRequired: Boolean)
    fun showPassphraseMenu(isDeletable: Boolean)
    fun showPrivateKeyMenu()
    fun showPublicKeyFile()
    fun showPublicKeyMenuMore(isDefaultPublicKey: Boolean)
    fun showPassphraseIncorrectError()
    fun openSshKeyChooser()
    fun openAddCertificateSheet()
    fun openAddSshKeySheet()
    fun showAddPrivateKeyButton(isVisible: Boolean)
    fun showPassphraseLayout(isVisible: Boolean)
    fun showPassphraseEditable()
    fun showPublicKeyActionVisibility(isVisible: Boolean)
    fun setKeyName(keyName: String)
    fun setCertificateText(certificate: String)
    fun setPrivateKeyText(privateKey: String)
    fun setPublicKeyText(publicKey: String)
    fun setPassphraseText(passphrase: String)
    fun setVaultId(vaultId: Long?)
    fun showVaultSelectorFlag(vaultId: Long?)
    fun setAttachedToPanelVisibility(isVisible: Boolean)
    fun showCertificateWithPanel(isPanelVisible: Boolean)
    fun setKeyChooserVisibility(isVisible: Boolean, isCertificateLayoutVisible: Boolean)
    fun setCertificateIconUnknown(isUnknown: Boolean)
    fun dismissBottomSheet()
    fun hidePassphraseText()
    fun showSaveSuccessMessage()
    fun showSaveFailureMessage()
    fun showPlaceholder(placeholder: String)
    fun clearError()
    fun showDeleteConfirmation()
    fun showSaveErrorDialog()
    fun showPrivateKeyNotAttachedError()
    /**
     * Takes a non-null id, unlike the vault calls, which all accept null.
     */
    fun setSelectedKeyId(sshKeyId: Long)
    fun finishWithCanceledResult()
    fun closeScreen()
    fun openOnboarding()
    fun openTeamVaultOnboarding(typedEntityToShareIdentifiers: List<Any>, analyticsFunnelId: String)
    fun setContainers(show: Boolean, containers: List<Any>)
    fun setAttachedContainers(containers: List<Any>)
    fun showSshKeyPanel(isVisible: Boolean)
    fun showActionBarMoreButton(isVisible: Boolean)
    fun showAddCertificateButton(isVisible: Boolean)
    fun showPasswordField()
    fun dismissVaultSheet()
    fun dispatchPendingAction()
    fun dispatchDeferredAction()
}

class SshKeyEditorViewState : CommandViewState<SshKeyEditorView>(), SshKeyEditorView {
    /**
     * initViews is kept under its own key with both flags as given, so a view set up again gets
     * the same editable and upgrade-required flags.
     */
    override fun initViews(isEditable: Boolean, isCertificateUpgradeRequired: Boolean) = keep("initViews") { it.initViews(isEditable, isCertificateUpgradeRequired) }
    override fun showKey(key: String) = keep("showKey") { it.showKey(key) }
    override fun showPrivateKey(privateKey: String, isHidden: Boolean) = keep("showPrivateKey") { it.showPrivateKey(privateKey, isHidden) }
    override fun showCertificate(certificate: String) = keep("showCertificate") { it.showCertificate(certificate) }
    override fun showSshKey(sshKeyDBModel: SshKeyDBModel) = keep("showSshKey") { it.showSshKey(sshKeyDBModel) }
    /**
     * Sharing the public key runs once, so a recreated view does not open the share again.
     */
    override fun sharePublicKey(publicKey: String) = once("sharePublicKey") { it.sharePublicKey(publicKey) }
    override fun showKeyType(sshKeyType: SshKeyType) = keep("showKeyType") { it.showKeyType(sshKeyType) }
    override fun showCertificateKeyType(sshKeyType: SshKeyType) = keep("showCertificateKeyType") { it.showCertificateKeyType(sshKeyType) }
    /**
     * Even the hide form of the vault sheet (isVisible false) goes through once, so the sheet's
     * visibility is never among the kept entries.
     */
    override fun showVaultSheet(isVisible: Boolean, title: String, vaultId: Long?) = once("showVaultSheet") { it.showVaultSheet(isVisible, title, vaultId) }
    /**
     * showMovedToVault and showVaultChanged each have their own key, so both can be held at the
     * same time.
     */
    override fun showMovedToVault(vaultId: Long?) = keep("showMovedToVault") { it.showMovedToVault(vaultId) }
    override fun showVaultChanged(vaultId: Long?) = keep("showVaultChanged") { it.showVaultChanged(vaultId) }
    override fun setVaultSelectorState(vaultId: Long?, isEnabled: Boolean) = keep("setVaultSelectorState") { it.setVaultSelectorState(vaultId, isEnabled) }
    /**
     * The selector hint, which may be null, goes through once, unlike setVaultSelectorState above,
     * which is kept.
     */
    override fun showVaultsSelectorHint(vaults: String?) = once("showVaultsSelectorHint") { it.showVaultsSelectorHint(vaults) }
    /**
     * This call shares the key "privateKeyPanel" with hidePrivateKeyPanel, so showing the key
     * material and hiding the panel are one entry. showPrivateKeyPanel uses a key of its own.
     */
    override fun showPrivateKeyMaterial() = keep("privateKeyPanel") { it.showPrivateKeyMaterial() }
    override fun hideKeyboard() = once("hideKeyboard") { it.hideKeyboard() }
    override fun dismissBottomSheetAsync() = once("dismissBottomSheetAsync") { it.dismissBottomSheetAsync() }
    override fun showPrivateKeyPanel() = keep("showPrivateKeyPanel") { it.showPrivateKeyPanel() }
    override fun setPrivateKeyItemVisibility(visible: Boolean) = keep("setPrivateKeyItemVisibility") { it.setPrivateKeyItemVisibility(visible) }
    /**
     * The title and public key are delivered together once, while setKeyName and setPublicKeyText
     * keep their values under separate keys.
     */
    override fun showTitleAndPublicKey(title: String, publicKey: String) = once("showTitleAndPublicKey") { it.showTitleAndPublicKey(title, publicKey) }
    override fun setPublicKeyVisibility(visible: Boolean) = keep("setPublicKeyVisibility") { it.setPublicKeyVisibility(visible) }
    override fun openKeyChooserForPrivateKey() = once("openKeyChooserForPrivateKey") { it.openKeyChooserForPrivateKey() }
    /**
     * The read-only and editable passphrase forms share the key "passphrase". The read-only form
     * carries the text; the editable form carries none.
     */
    override fun showPassphraseReadonly(passphrase: String) = keep("passphrase") { it.showPassphraseReadonly(passphrase) }
    /**
     * Showing and hiding the certificate panel share the key "certificatePanel", so only one of
     * the two is held.
     */
    override fun showCertificatePanel() = keep("certificatePanel") { it.showCertificatePanel() }
    override fun hideCertificatePanel() = keep("certificatePanel") { it.hideCertificatePanel() }
    /**
     * showPublicKeyPanel and showPublicKeyAsSelectable share the key "publicKeyPanel", so the
     * later call takes that entry.
     */
    override fun showPublicKeyPanel() = keep("publicKeyPanel") { it.showPublicKeyPanel() }
    override fun showPublicKeyAsSelectable() = keep("publicKeyPanel") { it.showPublicKeyAsSelectable() }
    override fun showTypeLabel(type: String) = keep("showTypeLabel") { it.showTypeLabel(type) }
    override fun hidePrivateKeyPanel() = keep("privateKeyPanel") { it.hidePrivateKeyPanel() }
    /**
     * The menus (certificate, passphrase, private key, and the public key's more menu) each go
     * through once with their flags, so none reopens on a recreated view.
     */
    override fun showCertificateMenu(isEditable: Boolean, isUpgradeRequired: Boolean) = once("showCertificateMenu") { it.showCertificateMenu(isEditable, isUpgradeRequired) }
    override fun showPassphraseMenu(isDeletable: Boolean) = once("showPassphraseMenu") { it.showPassphraseMenu(isDeletable) }
    override fun showPrivateKeyMenu() = once("showPrivateKeyMenu") { it.showPrivateKeyMenu() }
    override fun showPublicKeyFile() = once("showPublicKeyFile") { it.showPublicKeyFile() }
    override fun showPublicKeyMenuMore(isDefaultPublicKey: Boolean) = once("showPublicKeyMenuMore") { it.showPublicKeyMenuMore(isDefaultPublicKey) }
    /**
     * A wrong passphrase is reported once and is not kept; clearError below is also once.
     */
    override fun showPassphraseIncorrectError() = once("showPassphraseIncorrectError") { it.showPassphraseIncorrectError() }
    /**
     * Choosers and add sheets go through once, each under its own key.
     */
    override fun openSshKeyChooser() = once("openSshKeyChooser") { it.openSshKeyChooser() }
    override fun openAddCertificateSheet() = once("openAddCertificateSheet") { it.openAddCertificateSheet() }
    override fun openAddSshKeySheet() = once("openAddSshKeySheet") { it.openAddSshKeySheet() }
    /**
     * Button and layout visibility flags are kept exactly as passed, each under its own key.
     */
    override fun showAddPrivateKeyButton(isVisible: Boolean) = keep("showAddPrivateKeyButton") { it.showAddPrivateKeyButton(isVisible) }
    override fun showPassphraseLayout(isVisible: Boolean) = keep("showPassphraseLayout") { it.showPassphraseLayout(isVisible) }
    override fun showPassphraseEditable() = keep("passphrase") { it.showPassphraseEditable() }
    override fun showPublicKeyActionVisibility(isVisible: Boolean) = keep("showPublicKeyActionVisibility") { it.showPublicKeyActionVisibility(isVisible) }
    /**
     * Each text setter has a key of its own, so the key name, certificate, private key, public key
     * and passphrase text are all held side by side.
     */
    override fun setKeyName(keyName: String) = keep("setKeyName") { it.setKeyName(keyName) }
    override fun setCertificateText(certificate: String) = keep("setCertificateText") { it.setCertificateText(certificate) }
    override fun setPrivateKeyText(privateKey: String) = keep("setPrivateKeyText") { it.setPrivateKeyText(privateKey) }
    override fun setPublicKeyText(publicKey: String) = keep("setPublicKeyText") { it.setPublicKeyText(publicKey) }
    override fun setPassphraseText(passphrase: String) = keep("setPassphraseText") { it.setPassphraseText(passphrase) }
    /**
     * setVaultId and showVaultSelectorFlag take the same nullable id but are kept under separate
     * keys.
     */
    override fun setVaultId(vaultId: Long?) = keep("setVaultId") { it.setVaultId(vaultId) }
    override fun showVaultSelectorFlag(vaultId: Long?) = keep("showVaultSelectorFlag") { it.showVaultSelectorFlag(vaultId) }
    override fun setAttachedToPanelVisibility(isVisible: Boolean) = keep("setAttachedToPanelVisibility") { it.setAttachedToPanelVisibility(isVisible) }
    override fun showCertificateWithPanel(isPanelVisible: Boolean) = keep("showCertificateWithPanel") { it.showCertificateWithPanel(isPanelVisible) }
    /**
     * Both flags travel together in one kept entry, so the chooser and the certificate layout are
     * set in one call.
     */
    override fun setKeyChooserVisibility(isVisible: Boolean, isCertificateLayoutVisible: Boolean) = keep("setKeyChooserVisibility") { it.setKeyChooserVisibility(isVisible, isCertificateLayoutVisible) }
    override fun setCertificateIconUnknown(isUnknown: Boolean) = keep("setCertificateIconUnknown") { it.setCertificateIconUnknown(isUnknown) }
    /**
     * dismissBottomSheet and dismissBottomSheetAsync run once under different keys.
     */
    override fun dismissBottomSheet() = once("dismissBottomSheet") { it.dismissBottomSheet() }
    /**
     * This call shares the key "passphraseText" with showPasswordField at the end of the class;
     * that key is distinct from "passphrase".
     */
    override fun hidePassphraseText() = keep("passphraseText") { it.hidePassphraseText() }
    override fun showSaveSuccessMessage() = once("showSaveSuccessMessage") { it.showSaveSuccessMessage() }
    override fun showSaveFailureMessage() = once("showSaveFailureMessage") { it.showSaveFailureMessage() }
    /**
     * The placeholder string is kept, unlike the save messages around it, which run once.
     */
    override fun showPlaceholder(placeholder: String) = keep("showPlaceholder") { it.showPlaceholder(placeholder) }
    override fun clearError() = once("clearError") { it.clearError() }
    override fun showDeleteConfirmation() = once("showDeleteConfirmation") { it.showDeleteConfirmation() }
    override fun showSaveErrorDialog() = once("showSaveErrorDialog") { it.showSaveErrorDialog() }
    override fun showPrivateKeyNotAttachedError() = once("showPrivateKeyNotAttachedError") { it.showPrivateKeyNotAttachedError() }
    /**
     * The selected key id goes through once rather than keep, unlike the other setters in this
     * class.
     */
    override fun setSelectedKeyId(sshKeyId: Long) = once("setSelectedKeyId") { it.setSelectedKeyId(sshKeyId) }
    /**
     * Results, closing and onboarding navigation all go through once.
     */
    override fun finishWithCanceledResult() = once("finishWithCanceledResult") { it.finishWithCanceledResult() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    override fun openOnboarding() = once("openOnboarding") { it.openOnboarding() }
    /**
     * The identifiers are typed List<Any> here and are passed on as given, together with the
     * funnel id.
     */
    override fun openTeamVaultOnboarding(typedEntityToShareIdentifiers: List<Any>, analyticsFunnelId: String) = once("openTeamVaultOnboarding") { it.openTeamVaultOnboarding(typedEntityToShareIdentifiers, analyticsFunnelId) }
    /**
     * The show flag and the container list travel in one kept entry; setAttachedContainers keeps
     * its list separately.
     */
    override fun setContainers(show: Boolean, containers: List<Any>) = keep("setContainers") { it.setContainers(show, containers) }
    override fun setAttachedContainers(containers: List<Any>) = keep("setAttachedContainers") { it.setAttachedContainers(containers) }
    override fun showSshKeyPanel(isVisible: Boolean) = keep("showSshKeyPanel") { it.showSshKeyPanel(isVisible) }
    override fun showActionBarMoreButton(isVisible: Boolean) = keep("showActionBarMoreButton") { it.showActionBarMoreButton(isVisible) }
    override fun showAddCertificateButton(isVisible: Boolean) = keep("showAddCertificateButton") { it.showAddCertificateButton(isVisible) }
    override fun showPasswordField() = keep("passphraseText") { it.showPasswordField() }
    override fun dismissVaultSheet() = once("dismissVaultSheet") { it.dismissVaultSheet() }
    /**
     * The pending and deferred dispatches each run once, under separate keys.
     */
    override fun dispatchPendingAction() = once("dispatchPendingAction") { it.dispatchPendingAction() }
    override fun dispatchDeferredAction() = once("dispatchDeferredAction") { it.dispatchDeferredAction() }
}
