/*
 * Runs the SSH key editor screen. The presenter keeps its own copies of the key's label,
 * passphrase, key texts, certificate and vault, and the view's callbacks change only those copies.
 * The copies are written into the model, and then to the database, only when the user saves.
 * onFirstViewAttach runs first: it decides whether the key may be edited, loads a stored
 * certificate when none came in, and draws everything. Key material is always redrawn through
 * showKeyMaterial and certificates through showCertificateState, so the buttons and panels always
 * match the current copies. Saving posts or puts the model and then passes the certificate and its
 * source to BiometricKeyInteractor.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import android.net.Uri
import app.analytics.AvoAnalytics
import app.analytics.AvoEvents.KeySource
import app.di.DatabaseHolder
import biometric.BiometricKeyInteractor
import clipboard.ClipboardUseCase
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyEditorView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.keymanager.SshPrivateKeyPasteScreen
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.valmenex.termius.libtermius.Keygen
import hostlist.HostListItem
import keytypes.SshKeyType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import repositories.RepositoryProvider
import ui.KeyHostsInteractor
import vaultflow.ProxyItem
import vaults.EncryptionAccessChecker
import di.AppServiceLocator.INSTANCE as ServiceLocator

/**
 * Edits a stored SSH key (or one not stored yet, such as a new FIDO2 key): its label, passphrase,
 * certificate, vault and hosts; saving writes the key and its certificate to the database.
 */
class EditSshKeyPresenter(
    private val editKeyData: EditKeyData,
    private val isFromKeyPicker: Boolean,
    private val currentEncryptedWith: Long?,
    private val funnelId: String,
) : MvpPresenter<SshKeyEditorView>(), BiometricKeyInteractor.Callback, KeyHostsInteractor.Listener {

    private val database = DatabaseHolder.getInstance()
    /**
     * With no model given, a blank model is created in the caller's current vault. Elsewhere the
     * presenter reads an idInDatabase of 0 as a key that isn't saved yet, so saving posts it
     * instead of putting it.
     */
    private val model = editKeyData.sshKeyDBModel
        ?: SshKeyDBModel("", "", "", "").also { it.encryptedWith = currentEncryptedWith }
    /**
     * The presenter itself is this interactor's callback.
     */
    private val keyInteractor = BiometricKeyInteractor(
        database.sshKeyDBAdapter, database.sshKeyApiAdapter, database.sshCertificateDBAdapter,
        database.sshCertificateApiAdapter, database.identityDBAdapter, null, Dispatchers.IO,
        AvoAnalytics.getInstance(), this
    )
    /**
     * The presenter itself is this interactor's listener; host lists come back through
     * onHostsLoaded.
     */
    private val keyHostsInteractor = KeyHostsInteractor(
        database.identityDBAdapter, database.sshConfigIdentityDBAdapter, database.sharedSshConfigIdentityDBAdapter,
        database.hostDBRepository, database.sshKeyDBAdapter, database.getHostManager(database.currentAccount), this
    )
    private val clipboardUseCase = ClipboardUseCase(ServiceLocator.getClipboardHelper())
    /**
     * Read once when the presenter is built, so a change of pro mode while the screen is open
     * isn't seen.
     */
    private val isUpgradeRequired = !TermiusStorage.getInstance().isProModeActive

    /**
     * Working copies of the model's fields. Only onSaveClicked copies them back into model.
     */
    private var label = model.label
    private var passphrase = model.passphrase
    /**
     * The passphrase text as typed. It replaces passphrase only after onValidatePassphraseClicked
     * proves that it opens the private key.
     */
    private var enteredPassphrase = ""
    private var privateKey = model.privateKey
    private var publicKey = model.publicKey
    private var certificate = editKeyData.certificate
    private var vaultId = model.encryptedWith
    /**
     * Stays true until the vault check in onFirstViewAttach finishes, so initViews gets the
     * checked value.
     */
    private var isEditable = true
    private var isPrivateKeyShown = false
    private var isPublicKeyShown = false
    private var isCertificateShown = false
    private var isAttachedListShown = false
    /**
     * Set only by onDeleteKeyClicked. onSaveClicked clears it before showing its error dialog.
     */
    private var isDeleteRequested = false
    /**
     * Sent with the certificate on save. It stays PASTED unless applyCertificate accepts a
     * certificate from another source.
     */
    private var keySource = KeySource.PASTED

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            isEditable = EncryptionAccessChecker(RepositoryProvider.instance.keyRepository()).canModify(model.encryptedWith)
            // Queries the database only for a saved key that came without a certificate. With no
            // stored row, orEmpty leaves the certificate empty.
            if (certificate.isEmpty() && model.idInDatabase != 0L) {
                certificate = withContext(Dispatchers.IO) {
                    database.sshCertificateDBAdapter.getItemBySshKeyId(model.idInDatabase)?.certificate
                }.orEmpty()
            }
            viewState.initViews(isEditable, isUpgradeRequired)
            viewState.showSshKey(model)
            showKeyMaterial()
            showCertificateState()
            viewState.showActionBarMoreButton(model.idInDatabase != 0L)
            viewState.showPublicKeyActionVisibility(isEditable)
            viewState.setVaultSelectorState(vaultId, isEditable)
            viewState.setAttachedToPanelVisibility(false)
            // Hosts are loaded only for a saved key. For a new key the attached panel stays
            // hidden, as set just above; otherwise onHostsLoaded shows it when the list isn't
            // empty.
            if (model.idInDatabase != 0L) keyHostsInteractor.saveKeyHosts(model.idInDatabase.toInt(), certificate.isNotEmpty(), true)
        }
    }

    /**
     * The add-key button shows only when both keys are empty. The private key is drawn with the
     * same flag the conceal action uses. An encrypted key whose stored passphrase opens it shows
     * that passphrase read-only; otherwise the passphrase field appears only for an encrypted key.
     */
    private fun showKeyMaterial() {
        val hasPrivateKey = privateKey.isNotEmpty()
        viewState.setPrivateKeyItemVisibility(hasPrivateKey)
        viewState.showAddPrivateKeyButton(!hasPrivateKey && publicKey.isEmpty())
        viewState.showPrivateKey(privateKey, true)
        viewState.hidePrivateKeyPanel()
        val isEncrypted = hasPrivateKey && Keygen.isPrivateKeyEncrypted(privateKey)
        if (isEncrypted && passphrase.isNotEmpty() && Keygen.checkPassphrase(privateKey, passphrase)) {
            viewState.showPassphraseReadonly(passphrase)
            viewState.hidePassphraseText()
        } else {
            viewState.showPassphraseLayout(isEncrypted)
        }
        if (publicKey.isEmpty() && hasPrivateKey) {
            // Has a side effect: a missing public key is derived from the private one, with null
            // standing for an empty passphrase. If derivation fails, orEmpty leaves the public key
            // empty, and the key type is then taken from an empty string.
            publicKey = Keygen.getPublicKeyFromPrivate(privateKey, passphrase.ifEmpty { null }).orEmpty()
        }
        viewState.setPublicKeyText(publicKey)
        val type = SshKeyType.of(Keygen.getKeyType(publicKey))
        viewState.showKeyType(type)
        viewState.showPlaceholder(type.toString())
    }

    /**
     * A certificate shows the key chooser, which is locked while an upgrade is required. The add
     * button appears only with no certificate and an editable key, and an unparsable certificate
     * gets the unknown icon.
     */
    private fun showCertificateState() {
        val hasCertificate = certificate.isNotEmpty()
        viewState.setKeyChooserVisibility(hasCertificate, hasCertificate && isUpgradeRequired)
        viewState.showAddCertificateButton(!hasCertificate && isEditable)
        viewState.setCertificateText(certificate)
        if (hasCertificate) {
            val info = Keygen.generateSshCertificateInfo(certificate, null)
            viewState.setCertificateIconUnknown(info == null)
            viewState.showCertificateKeyType(SshKeyType.of(info?.keyType))
        }
        // Always collapses the panel, so deleting or replacing a certificate leaves it closed.
        isCertificateShown = false
        viewState.hideCertificatePanel()
    }

    fun onTitleChanged(title: String) {
        label = title
    }

    fun onPassphraseChanged(text: String) {
        enteredPassphrase = text
    }

    fun onValidatePassphraseClicked() {
        viewState.clearError()
        presenterScope.launch {
            // Runs on the Default dispatcher. A wrong passphrase leaves passphrase and publicKey
            // unchanged.
            val isRight = withContext(Dispatchers.Default) { Keygen.checkPassphrase(privateKey, enteredPassphrase) }
            if (!isRight) {
                viewState.showPassphraseIncorrectError()
                return@launch
            }
            passphrase = enteredPassphrase
            // Replaces any existing public key with one derived using the confirmed passphrase.
            publicKey = Keygen.getPublicKeyFromPrivate(privateKey, passphrase).orEmpty()
            viewState.hideKeyboard()
            viewState.showPassphraseReadonly(passphrase)
            viewState.hidePassphraseText()
            viewState.setPublicKeyText(publicKey)
        }
    }

    /** Saves the label, passphrase and certificate; a key with an empty label isn't saved. */
    fun onSaveClicked() {
        presenterScope.launch {
            if (label.isBlank()) {
                isDeleteRequested = false
                viewState.showSaveErrorDialog()
                return@launch
            }
            // An encrypted private key must open with the current passphrase. After
            // onDeletePassphraseClicked, that check uses the empty passphrase until a passphrase
            // is validated again.
            if (privateKey.isNotEmpty() && Keygen.isPrivateKeyEncrypted(privateKey) && !Keygen.checkPassphrase(privateKey, passphrase)) {
                viewState.showPassphraseIncorrectError()
                return@launch
            }
            // The model is changed only after both checks pass, and on the IO thread where it is
            // written. The id is read after postItem or putItem has run.
            val keyId = withContext(Dispatchers.IO) {
                model.passphrase = passphrase
                model.privateKey = privateKey
                model.publicKey = publicKey
                model.encryptedWith = vaultId
                model.label = label
                if (model.idInDatabase == 0L) database.sshKeyApiAdapter.postItem(model) else database.sshKeyApiAdapter.putItem(model)
                model.idInDatabase
            }
            keyInteractor.saveKey(label, certificate, keyId, keySource)
            viewState.setSelectedKeyId(keyId)
        }
    }

    override fun onSshKeyMissing() {
        viewState.closeScreen()
    }

    override fun onHostsLoaded(list: ArrayList<HostListItem>) {
        viewState.setAttachedToPanelVisibility(list.isNotEmpty())
        viewState.setAttachedContainers(list)
    }

    /**
     * Does nothing; this presenter supplies no key id on request.
     */
    override fun onKeyIdRequested() = Unit

    fun onHostSelected(hostId: Long) {
        presenterScope.launch {
            // The hosts of an unsaved key can't be changed, so the selection is ignored.
            if (model.idInDatabase == 0L) return@launch
            withContext(Dispatchers.IO) { keyHostsInteractor.updateSharedKeyHosts(hostId, model.idInDatabase, true) }
        }
    }

    fun onBackClicked() = viewState.finishWithCanceledResult()

    fun onMoreClicked() = viewState.showPublicKeyMenuMore(isEditable)

    fun onDeleteKeyClicked() {
        isDeleteRequested = true
        viewState.showDeleteConfirmation()
    }

    fun onDialogConfirmed() {
        if (!isDeleteRequested) return
        // The flag is cleared before the delete starts, so a second confirmation doesn't delete
        // the key again.
        isDeleteRequested = false
        presenterScope.launch {
            withContext(Dispatchers.IO) { database.sshKeyApiAdapter.deleteItem(model) }
            viewState.finishWithCanceledResult()
        }
    }

    fun onSendPublicKeyClicked() = viewState.sharePublicKey(publicKey)

    /**
     * The file name comes from the label, for example "prod" gives "prod.pub"; a blank label gives
     * "key.pub".
     */
    fun onExportPublicKeyClicked() = viewState.showTitleAndPublicKey("${label.ifBlank { "key" }}.pub", publicKey)

    fun onFileForSaveChosen(uri: Uri) {
        presenterScope.launch {
            val saved = withContext(Dispatchers.IO) {
                runCatching {
                    // Writes the public key with a trailing newline. A null stream throws at the
                    // !! and is caught by runCatching, so it is reported as a failure like any
                    // other exception.
                    TermiusApplication.getInstance().contentResolver.openOutputStream(uri)!!.use { it.write("$publicKey\n".toByteArray()) }
                }.isSuccess
            }
            if (saved) viewState.showSaveSuccessMessage() else viewState.showSaveFailureMessage()
        }
    }

    fun onPublicKeyClicked() = onPublicKeyOptionsClicked()

    fun onPublicKeyOptionsClicked() = viewState.showPublicKeyFile()

    fun onRevealPublicKeyClicked() {
        isPublicKeyShown = true
        viewState.showPublicKeyAsSelectable()
    }

    fun onConcealPublicKeyClicked() {
        isPublicKeyShown = false
        viewState.showPublicKeyPanel()
    }

    fun onPrivateKeyOptionsClicked() = viewState.showPrivateKeyMenu()

    fun onRevealPrivateKeyClicked() {
        isPrivateKeyShown = true
        viewState.showPrivateKey(privateKey, false)
        viewState.showPrivateKeyMaterial()
    }

    fun onConcealPrivateKeyClicked() {
        isPrivateKeyShown = false
        viewState.showPrivateKey(privateKey, true)
        viewState.hidePrivateKeyPanel()
    }

    fun onCopyPrivateKeyClicked() = clipboardUseCase.copy("private key", privateKey)

    fun onPassphraseOptionsClicked() = viewState.showPassphraseMenu(isEditable)

    fun onRevealPassphraseClicked() = viewState.showPasswordField()

    fun onConcealPassphraseClicked() = viewState.hidePassphraseText()

    /**
     * Clears both the saved and the typed passphrase. Saving an encrypted key then fails until a
     * passphrase is validated again.
     */
    fun onDeletePassphraseClicked() {
        passphrase = ""
        enteredPassphrase = ""
        viewState.showPassphraseEditable()
    }

    fun onCertificateOptionsClicked() = viewState.showCertificateMenu(isEditable, isUpgradeRequired)

    fun onRevealCertificateClicked() {
        isCertificateShown = true
        viewState.showCertificatePanel()
    }

    fun onConcealCertificateClicked() {
        isCertificateShown = false
        viewState.hideCertificatePanel()
    }

    fun onCopyCertificateClicked() = clipboardUseCase.copy("certificate", certificate)

    fun onDeleteCertificateClicked() {
        certificate = ""
        showCertificateState()
    }

    fun onReplaceCertificateClicked() = viewState.openAddCertificateSheet()

    /**
     * The caller's flag shadows the field, so the field's value isn't consulted here.
     */
    fun onAddCertificateClicked(isUpgradeRequired: Boolean) {
        if (isUpgradeRequired) viewState.openOnboarding() else viewState.openAddCertificateSheet()
    }

    fun onCertificateUpgradeClicked() = viewState.openOnboarding()

    fun onCertificatePasted(data: CertificatePasteScreen.PasteCertificateResultData) = applyCertificate(data.certificate, KeySource.PASTED)

    fun onCertificatePasteCancelled() = viewState.dismissBottomSheet()

    /** A key file or certificate file chosen in the key chooser. */
    fun onKeyImported(data: EditKeyData) {
        val imported = data.sshKeyDBModel
        // No model means a certificate file was chosen, and it goes through the same check as a
        // pasted certificate.
        if (imported == null) {
            applyCertificate(data.certificate, KeySource.IMPORTED)
        } else {
            privateKey = imported.privateKey
            publicKey = imported.publicKey
            // The old passphrase is dropped for the new key, but the imported public key is kept
            // as given.
            passphrase = ""
            showKeyMaterial()
        }
    }

    private fun applyCertificate(text: String, source: KeySource) {
        // Text that isn't a certificate is ignored silently, and keySource only changes when a
        // certificate is accepted.
        if (!Keygen.checkPublicKeyIsCertificate(text)) return
        certificate = text
        keySource = source
        showCertificateState()
    }

    fun onAddPrivateKeyClicked() = viewState.openAddSshKeySheet()

    fun onPrivateKeyPasted(data: SshPrivateKeyPasteScreen.PastePrivateKeyResultData) {
        privateKey = data.privateKey
        passphrase = data.passphrase.orEmpty()
        // The public key is cleared so that showKeyMaterial derives it from the new private key
        // and the pasted passphrase.
        publicKey = ""
        showKeyMaterial()
    }

    fun onPrivateKeyPasteCancelled() = viewState.dismissBottomSheet()

    fun onExpandAttachedListClicked() {
        isAttachedListShown = true
        viewState.showCertificateWithPanel(true)
    }

    fun onCollapseAttachedListClicked() {
        isAttachedListShown = false
        viewState.showCertificateWithPanel(false)
    }

    fun onContainerClicked() = Unit

    fun onVaultFlowDataReceived(vault: ProxyItem) {
        // Kept only in vaultId until onSaveClicked copies it into the model.
        vaultId = vault.vaultId
        viewState.showVaultChanged(vaultId)
        viewState.dismissVaultSheet()
    }

    fun onTeamVaultFlowResult(resultCode: Int) = viewState.dispatchPendingAction()

    fun onPendingActionDispatched() = Unit

    fun onDeferredActionDispatched() = Unit
}
