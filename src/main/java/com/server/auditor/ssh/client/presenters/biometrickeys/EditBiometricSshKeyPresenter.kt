/*
 * Drives the edit screen for a biometric SSH key as a Moxy presenter. View events arrive as public
 * methods, each of which launches on presenterScope and answers through viewState commands. The
 * presenter keeps the screen's working state in fields: label, certificate text, public key, key
 * source, and whether any attached host is a certificate item. It hands these to
 * BiometricKeyInteractor when the key is saved. onFirstViewAttach seeds that state from
 * editKeyData, or finishes the screen when it holds no key model; paste, import and clear actions
 * then replace the certificate, and host lists arrive through onHostsLoaded.
 */
package com.server.auditor.ssh.client.presenters.biometrickeys

import app.analytics.AvoAnalytics
import app.analytics.AvoEvents.AddKeyOption
import app.analytics.AvoEvents.KeyScreen
import app.analytics.AvoEvents.KeySource
import app.analytics.AvoEvents.KeychainItem
import android.net.Uri
import android.text.TextUtils
import biometric.BiometricKeyInteractor
import certificates.CertificateImporter
import clipboard.ClipboardUseCase
import com.valmenex.termius.libtermius.Keygen
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.views.biometrickeys.BiometricKeysView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import app.di.DatabaseHolder
import di.AppServiceLocator.INSTANCE as ServiceLocator
import environment.AppEnvironment
import hostlist.CertificateItem
import hostlist.HostListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ExceptionLogger
import moxy.MvpPresenter
import moxy.presenterScope
import history.ObtainTeamOwnerInfoInteractor
import ui.KeyHostsInteractor

/**
 * Passes itself as the callback to both interactors, so their results come back into this
 * presenter, whose coroutines all run on presenterScope.
 */
class EditBiometricSshKeyPresenter(
    private val editKeyData: EditKeyData,
    private val isNewKey: Boolean
) : MvpPresenter<BiometricKeysView>(),
    BiometricKeyInteractor.Callback,
    KeyHostsInteractor.Listener {

    /**
     * Built in init from the database adapters and Dispatchers.IO; saveKey and loadKeyHosts go
     * through it.
     */
    private val biometricKeyInteractor: BiometricKeyInteractor
    private val certificateImporter: CertificateImporter
    private val clipboardUseCase: ClipboardUseCase
    private val keyHostsInteractor: KeyHostsInteractor
    /**
     * Default alias. onFirstViewAttach overwrites it with the model's label, and onAliasChanged
     * falls back to it whenever the new alias is empty.
     */
    private var label = "Biometric Key"
    /**
     * An empty string means no certificate. onFirstViewAttach, applyCertificate and
     * clearCertificate keep the view's certificate state matched to it, and saveKey passes it as
     * is.
     */
    private var certificate = ""
    private var publicKey = ""
    /**
     * Set only by onHostsLoaded. It stays false until a host list has arrived, so onCloseClicked
     * before then cancels directly.
     */
    private var hasCertificateHosts = false
    private val analytics: AvoAnalytics = AvoAnalytics.getInstance()
    /**
     * Defaults to PASTED. onImportCertificate switches it to IMPORTED and onPasteCertificate back,
     * and saveKey forwards whichever was set last.
     */
    private var keySource: KeySource = KeySource.PASTED
    /**
     * Read once at construction as the negation of the enterprise-only flag, so later changes to
     * that flag don't reach this presenter.
     */
    private val isSharingDisabled: Boolean = !TermiusStorage.getInstance().isEnterpriseOnly

    /**
     * All collaborators come from process-wide singletons at construction. The host manager is
     * taken for the account that is current at that moment.
     */
    init {
        biometricKeyInteractor = BiometricKeyInteractor(
            DatabaseHolder.getInstance().sshKeyDBAdapter,
            DatabaseHolder.getInstance().sshKeyApiAdapter,
            DatabaseHolder.getInstance().sshCertificateDBAdapter,
            DatabaseHolder.getInstance().sshCertificateApiAdapter,
            DatabaseHolder.getInstance().identityDBAdapter,
            ObtainTeamOwnerInfoInteractor(TermiusStorage.getInstance(), TermiusStorage.getInstance().insensitiveKeyValueRepository),
            Dispatchers.IO,
            AvoAnalytics.getInstance(),
            this
        )
        // Reads the chosen file through the application's content resolver on Dispatchers.IO.
        certificateImporter = CertificateImporter(
            Dispatchers.IO,
            TermiusApplication.getInstance().contentResolver,
            ExceptionLogger
        )
        clipboardUseCase = ClipboardUseCase(ServiceLocator.getClipboardHelper())
        keyHostsInteractor = KeyHostsInteractor(
            DatabaseHolder.getInstance().identityDBAdapter,
            DatabaseHolder.getInstance().sshConfigIdentityDBAdapter,
            DatabaseHolder.getInstance().sharedSshConfigIdentityDBAdapter,
            DatabaseHolder.getInstance().hostDBRepository, DatabaseHolder.getInstance().sshKeyDBAdapter,
            DatabaseHolder.getInstance().getHostManager(DatabaseHolder.getInstance().getCurrentAccount()),
            this
        )
    }

    /**
     * Processes the public key, checking if it is a public key or certificate
     * @param publicKey: The public key or certificate to be processed
     */
    private fun processPublicKey(publicKey: String) {
        // A value Keygen recognises as a certificate is stored and applied. Anything else,
        // including an empty string, goes to the view through showCertificate and leaves the stored certificate
        // as it was.
        val isCertificate = Keygen.checkPublicKeyIsCertificate(publicKey)
        if (isCertificate) {
            applyCertificate(publicKey)
        } else {
            viewState.showCertificate(publicKey)
        }
    }

    /**
     * Applies the certificate to the view
     * @param cert: The certificate to be applied
     */
    private fun applyCertificate(cert: String) {
        certificate = cert
        viewState.updateCertificateState(true, isSharingDisabled)
        viewState.setCertificateButtonVisible(false)
        viewState.setCertificateText(cert)
        // The field is stored first because updateCertificateInfo reads the field, not the
        // argument, when it parses.
        updateCertificateInfo()
    }

    /**
     * Updates the certificate information in the view
     */
    private fun updateCertificateInfo() {
        // Keygen returns null when the certificate can't be parsed; then the key's icon shows it as
        // unknown.
        val info = Keygen.generateSshCertificateInfo(certificate, null)
        viewState.setKeyIconBackground(info == null)
    }

    /**
     * Gets the ID of the key
     * @return Long: The ID of the key
     * @throws IllegalStateException if the key is null
     */
    private val keyId: Long
        get() {
            // Returns idInDatabase even when it is 0; only a missing model throws.
            editKeyData.sshKeyDBModel?.let { keyDb ->
                return keyDb.idInDatabase
            }
            throw IllegalStateException()
        }

    /**
     * Passes the key to the key hosts interactor once it has a database id
     */
    private suspend fun saveKeyIfNeeded() {
        editKeyData.sshKeyDBModel?.let { model ->
            if (model.idInDatabase != 0L) {
                keyHostsInteractor.saveKeyHosts(model.idInDatabase.toInt(), true, true)
            }
        }
    }

    /**
     * Updates the visibility of the view
     */
    private fun updateVisibility() {
        // Hides the vault selector only when the mode equals exactly "Invisible"; any other mode,
        // including differently cased text, shows it.
        viewState.setVaultSelectorVisible(!AppEnvironment.getMode().equals("Invisible"))
    }

    companion object

    fun onImportCertificate() {
        // Only records the source and analytics and opens the chooser; the import itself is done
        // in importCertificateFromUri.
        presenterScope.launch {
            keySource = KeySource.IMPORTED
            analytics.trackAddKey(
                AddKeyOption.IMPORT,
                KeyScreen.EDIT_KEY_SCREEN,
                KeychainItem.SSH_CERTIFICATE
            )
            viewState.openKeyChooser()
        }
    }

    /**
     * Loads the certificate into the view.
     *
     * @param editKeyData The data used to edit the key.
     */
    fun loadCertificate(editKeyData: EditKeyData?) {
        presenterScope.launch {
            // Reads the argument, not the constructor's editKeyData, so a null argument or
            // certificate is checked as an empty string.
            processPublicKey(editKeyData?.certificate ?: "")
        }

    }

    fun setCertificateHidden(isHidden: Boolean) {
        presenterScope.launch {
            viewState.setCertificateUpgradeVisible(!isHidden)
        }
    }

    fun onCertificatePasted(data: CertificatePasteScreen.PasteCertificateResultData) {
        presenterScope.launch {
            certificate = data.certificate
            applyCertificate(certificate)
        }
    }

    fun onPasteCertificate() {
        presenterScope.launch {
            // Set before reading the clipboard, so a paste that turns out not to be a certificate
            // still leaves keySource as PASTED.
            keySource = KeySource.PASTED
            analytics.trackAddKey(
                AddKeyOption.PASTE,
                KeyScreen.EDIT_KEY_SCREEN, KeychainItem.SSH_CERTIFICATE
            )
            // Clipboard text goes through the same certificate check as loaded data.
            val publicKey = clipboardUseCase.paste()
            processPublicKey(publicKey)
        }
    }

    /**
     * Closes the screen the same way as a missing model does on first attach.
     */
    override fun onSshKeyMissing() {
        presenterScope.launch {
            viewState.finishIfAdded()
        }
    }

    fun showKeyDetails() {
        presenterScope.launch {
            viewState.showFullPublicKey()
        }
    }

    fun onConcealCertificateClicked() {
        presenterScope.launch {
            viewState.hideCertificateButtons()
        }
    }

    fun onRevealCertificateClicked() {
        presenterScope.launch {
            viewState.showPrivateKeyLayout()
        }
    }


    fun onReplaceCertificateClicked() {
        presenterScope.launch {
            viewState.showAddCertificateSheet()
        }
    }

    fun onShowPublicKey() {
        presenterScope.launch {
            editKeyData.sshKeyDBModel?.let {
                viewState.showPublicKeyDetails(label, it.publicKey)
            }
        }
    }

    /**
     * Saves the key
     */
    fun saveKey() {
        presenterScope.launch {
            // keyId is read first, so a missing model throws inside the coroutine before anything
            // is saved. The same id is then reported to the view after the save call.
            val currentKeyId = keyId
            biometricKeyInteractor.saveKey(label, certificate, currentKeyId, keySource)
            viewState.finishWithKeyId(currentKeyId)
        }
    }

    fun onMoreClicked() {
        presenterScope.launch {
            viewState.showMoreActionsMenu()
        }
    }

    fun sharePublicKey() {
        presenterScope.launch {
            editKeyData.sshKeyDBModel?.let {
                viewState.showPublicKeyPanel(label, it.publicKey)
            }
        }
    }

    fun onKeyUpdated() {
        presenterScope.launch {
            viewState.showPublicKeyLayout()
        }
    }

    fun onAddCertificate() {
        presenterScope.launch {
            // Marks the analytics session as editing; onEditCertificate shows the same key state
            // but sets key-changed instead.
            analytics.setKeyEditing(true)
            viewState.showKeyState(isNewKey, label, null)
        }
    }

    fun onCertificateUpgradeClicked() {
        presenterScope.launch {
            viewState.openOnboarding()
        }
    }

    fun importCertificateFromUri(uri: Uri) {
        presenterScope.launch {
            // Only the current public key goes into a new model, empty when editKeyData has none;
            // the other arguments are empty strings.
            certificateImporter.importCertificate(
                SshKeyDBModel("", "", "", editKeyData.sshKeyDBModel?.publicKey ?: ""),
                uri, CertificateImportCallback()
            )
        }
    }

    internal class CertificateImportCallback : CertificateImporter.Callback {
        override fun onSuccess() {
        }

        override fun onError() {
        }
    }

    /**
     * Copies the public key
     */
    fun copyPublicKey() {
        presenterScope.launch {
            // Copies an empty string when there is no key model.
            clipboardUseCase.copy("public key", editKeyData.sshKeyDBModel?.publicKey ?: "")
        }
    }

    fun onCertificateToggled(isSelected: Boolean) {
        presenterScope.launch {
            // The event fires for both directions of the toggle. Unselected opens the
            // add-certificate sheet, and selected opens onboarding.
            analytics.trackCertificateAdded(
                KeychainItem.SSH_CERTIFICATE,
                KeyScreen.EDIT_KEY_SCREEN
            )
            if (!isSelected) {
                viewState.showAddCertificateSheet()
            } else {
                viewState.openOnboarding()
            }
        }
    }

    fun onAliasChanged(newAlias: String) {
        presenterScope.launch {
            // TextUtils.isEmpty treats null and "" alike, but whitespace is kept. For example, ""
            // becomes "Biometric Key", while " " stays " ".
            label = if (!TextUtils.isEmpty(newAlias)) newAlias else "Biometric Key"
        }
    }

    fun onCertificateMissing() {
        presenterScope.launch {
            viewState.finishIfAdded()
        }
    }

    fun onCopyKeyClicked() {
        presenterScope.launch {
            viewState.showPublicKeyMenu()
        }
    }

    fun copyCertificate() {
        presenterScope.launch {
            // Copies the current field, which is empty after clearCertificate.
            clipboardUseCase.copy("certificate", certificate)
        }
    }

    fun updateSharingState() {
        presenterScope.launch {
            viewState.showPrivateKeyMenu(isSharingDisabled)
        }
    }

    fun onDeleteKeyClicked() {
        presenterScope.launch {
            viewState.showDeleteDialog()
        }
    }

    fun onCollapseAttachedListClicked() {
        presenterScope.launch {
            viewState.animateAttachedList(false)
        }
    }

    fun loadKeyHosts() {
        presenterScope.launch {
            // Throws via keyId when there is no key model; otherwise the interactor refreshes
            // hosts by the stored id.
            val currentKeyId = keyId
            biometricKeyInteractor.refreshKeyHosts(currentKeyId)
        }
    }

    fun clearCertificate() {
        presenterScope.launch {
            // Unlike applyCertificate, this doesn't call updateCertificateInfo, so the key icon
            // background keeps its last state.
            certificate = ""
            viewState.updateCertificateState(false, isSharingDisabled)
            viewState.setCertificateButtonVisible(true)
            viewState.setCertificateText(certificate)
        }
    }

    fun onCloseClicked() {
        presenterScope.launch {
            // With no certificate-based hosts the close goes straight to cancelWithResult; otherwise showDiscardDialog is used,
            // so the user can deal with hosts that depend on the certificate.
            if (!hasCertificateHosts) {
                viewState.cancelWithResult()
            } else {
                viewState.showDiscardDialog()
            }
        }
    }

    fun onExpandAttachedListClicked() {
        presenterScope.launch {
            viewState.animateAttachedList(true)
        }
    }

    override fun onHostsLoaded(list: ArrayList<HostListItem>) {
        presenterScope.launch {
            // Only CertificateItem entries count. A list of plain hosts, or an empty list, hides
            // the attached panel and lets close skip the discard dialog; containers are updated
            // only while the panel is shown.
            hasCertificateHosts = list.any { it is CertificateItem }
            viewState.setAttachedPanelVisible(hasCertificateHosts)
            if (hasCertificateHosts) {
                viewState.updateContainers(list)
            }
        }
    }

    fun onEditCertificate() {
        presenterScope.launch {
            analytics.setKeyChanged(true)
            viewState.showKeyState(isNewKey, label, null)
        }
    }

    fun showKeyInfo() {
        presenterScope.launch {
            editKeyData.sshKeyDBModel?.let {
                viewState.showSshKeyModel(it)
            }
        }
    }

    /**
     * Updates the key hosts
     */
    fun updateKeyHosts(keyId: Long) {
        presenterScope.launch {
            // Uses the caller's keyId rather than the keyId property, so it does not throw when
            // there is no model.
            keyHostsInteractor.updateSharedKeyHosts(
                keyId,
                editKeyData.id,
                true
            )
        }
    }

    override fun onKeyIdRequested() {
        presenterScope.launch {
            // Reports editKeyData.id, not the model's database id that saveKey reports.
            viewState.finishWithKeyId(editKeyData.id)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            analytics.startEditSession()
            // Without a model nothing else is set up, and the screen is finished.
            if (editKeyData.sshKeyDBModel == null) {
                viewState.finishIfAdded()
            } else {
                editKeyData.sshKeyDBModel?.let { model ->
                    label = model.label
                    publicKey = model.publicKey
                    // The certificate comes from editKeyData, not from the model.
                    certificate = editKeyData.certificate
                    val createdDateTime = model.datetime
                    viewState.showKeyDetails(label, publicKey, createdDateTime.orEmpty(), isSharingDisabled)
                }

                // Makes the same view calls as applyCertificate, in a different order, with the
                // field already set.
                if (certificate.isEmpty()) {
                    viewState.setCertificateButtonVisible(true)
                } else {
                    viewState.setCertificateText(certificate)
                    viewState.updateCertificateState(true, isSharingDisabled)
                    viewState.setCertificateButtonVisible(false)
                    updateCertificateInfo()
                }
                // Runs after the view is populated and completes before the vault selector's
                // visibility is set. Hosts are passed on only for a key with a non-zero database
                // id.
                saveKeyIfNeeded()
                updateVisibility()
            }
        }
    }
}
