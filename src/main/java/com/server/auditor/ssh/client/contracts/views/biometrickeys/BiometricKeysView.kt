/*
 * Declares what the biometric key page can be told to do, and a view state that forwards every
 * call under a tag. Page content goes through keep; menus, dialogs, sheets, navigation and
 * finishing go through once. Several calls share a tag, so that opposite or alternative calls
 * belong to one group, such as two texts for the certificate or two errors on the title. The
 * comments below name these groups.
 */
package com.server.auditor.ssh.client.contracts.views.biometrickeys

import com.server.auditor.ssh.client.contracts.CommandViewState
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import listeners.AdapterItem
import moxy.MvpView

interface BiometricKeysView : MvpView {
    fun showKeyDetails(alias: String, publicKey: String, dateTime: String, isUpgradeRequired: Boolean)
    fun showSshKeyModel(sshKeyDBModel: SshKeyDBModel)
    fun setAttachedPanelVisible(visible: Boolean)
    fun showCertificate(certificate: String)
    fun animateAttachedList(visible: Boolean)
    fun hideCertificateButtons()
    fun showAddCertificateSheet()
    fun finishWithKeyId(keyId: Long)
    fun navigateToHostSelector()
    fun showRequiredFieldError()
    fun updateCertificateState(isCertificateVisible: Boolean, isUpgradeRequired: Boolean)
    fun setKeyIconBackground(unknownKey: Boolean)
    fun showPublicKeyLayout()
    fun showFullPublicKey()
    fun showPrivateKeyLayout()
    fun showPublicKeyMenu()
    fun showPublicKeyPanel(title: String, publicKey: String)
    fun showPublicKeyDetails(title: String, publicKey: String)
    fun setCertificateUpgradeVisible(visible: Boolean)
    fun updateContainers(containers: List<AdapterItem>)
    fun setCertificateButtonVisible(visible: Boolean)
    fun setCertificateText(text: String)
    fun setVaultSelectorVisible(visible: Boolean)
    fun showPrivateKeyMenu(isEditable: Boolean)
    fun cancelWithResult()
    fun openKeyChooser()
    fun showKeyState(show: Boolean, title: String, keyId: Long?)
    fun openOnboarding()
    fun showHostSelected(hostId: Long?)
    fun showDeleteDialog()
    fun showAlreadyExistsError()
    fun showDiscardDialog()
    fun showMoreActionsMenu()
    fun finishIfAdded()
}

class BiometricKeysViewState : CommandViewState<BiometricKeysView>(), BiometricKeysView {
    override fun showKeyDetails(alias: String, publicKey: String, dateTime: String, isUpgradeRequired: Boolean) =
        keep("showKeyDetails") { it.showKeyDetails(alias, publicKey, dateTime, isUpgradeRequired) }
    /**
     * showSshKeyModel uses the tag "title", which is kept apart from "titleError", the tag the two
     * title errors share.
     */
    override fun showSshKeyModel(sshKeyDBModel: SshKeyDBModel) = keep("title") { it.showSshKeyModel(sshKeyDBModel) }
    override fun setAttachedPanelVisible(visible: Boolean) = keep("attachedPanel") { it.setAttachedPanelVisible(visible) }
    /**
     * showCertificate and setCertificateText both use "certificateText", so either call fills the
     * same tagged group.
     */
    override fun showCertificate(certificate: String) = keep("certificateText") { it.showCertificate(certificate) }
    override fun animateAttachedList(visible: Boolean) = keep("attachedList") { it.animateAttachedList(visible) }
    /**
     * hideCertificateButtons shares "certificateShown" with showPrivateKeyLayout, so the two calls
     * belong to one group.
     */
    override fun hideCertificateButtons() = keep("certificateShown") { it.hideCertificateButtons() }
    override fun showAddCertificateSheet() = once("showAddCertificateSheet") { it.showAddCertificateSheet() }
    /**
     * finishWithKeyId, cancelWithResult and finishIfAdded all use the once tag "finish"; these are
     * the three ways of leaving the page.
     */
    override fun finishWithKeyId(keyId: Long) = once("finish") { it.finishWithKeyId(keyId) }
    override fun navigateToHostSelector() = once("navigateToHostSelector") { it.navigateToHostSelector() }
    /**
     * showRequiredFieldError and showAlreadyExistsError share "titleError", which groups the two
     * errors the title field can show.
     */
    override fun showRequiredFieldError() = keep("titleError") { it.showRequiredFieldError() }
    override fun updateCertificateState(isCertificateVisible: Boolean, isUpgradeRequired: Boolean) =
        keep("updateCertificateState") { it.updateCertificateState(isCertificateVisible, isUpgradeRequired) }
    override fun setKeyIconBackground(unknownKey: Boolean) = keep("setKeyIconBackground") { it.setKeyIconBackground(unknownKey) }
    /**
     * showPublicKeyLayout and showFullPublicKey share "publicKeyShown", which groups the two ways
     * of showing the public key.
     */
    override fun showPublicKeyLayout() = keep("publicKeyShown") { it.showPublicKeyLayout() }
    override fun showFullPublicKey() = keep("publicKeyShown") { it.showFullPublicKey() }
    override fun showPrivateKeyLayout() = keep("certificateShown") { it.showPrivateKeyLayout() }
    override fun showPublicKeyMenu() = once("showPublicKeyMenu") { it.showPublicKeyMenu() }
    /**
     * showPublicKeyPanel goes through once, while showPublicKeyDetails, with the same arguments,
     * goes through keep under its own tag.
     */
    override fun showPublicKeyPanel(title: String, publicKey: String) = once("showPublicKeyPanel") { it.showPublicKeyPanel(title, publicKey) }
    override fun showPublicKeyDetails(title: String, publicKey: String) =
        keep("showPublicKeyDetails") { it.showPublicKeyDetails(title, publicKey) }
    /**
     * setCertificateUpgradeVisible files its calls under the tag "disclaimer", which differs from
     * the method's name.
     */
    override fun setCertificateUpgradeVisible(visible: Boolean) = keep("disclaimer") { it.setCertificateUpgradeVisible(visible) }
    override fun updateContainers(containers: List<AdapterItem>) = keep("updateContainers") { it.updateContainers(containers) }
    override fun setCertificateButtonVisible(visible: Boolean) = keep("certificateButton") { it.setCertificateButtonVisible(visible) }
    override fun setCertificateText(text: String) = keep("certificateText") { it.setCertificateText(text) }
    override fun setVaultSelectorVisible(visible: Boolean) = keep("vaultSelector") { it.setVaultSelectorVisible(visible) }
    override fun showPrivateKeyMenu(isEditable: Boolean) = once("showPrivateKeyMenu") { it.showPrivateKeyMenu(isEditable) }
    override fun cancelWithResult() = once("finish") { it.cancelWithResult() }
    override fun openKeyChooser() = once("openKeyChooser") { it.openKeyChooser() }
    override fun showKeyState(show: Boolean, title: String, keyId: Long?) = keep("showKeyState") { it.showKeyState(show, title, keyId) }
    override fun openOnboarding() = once("openOnboarding") { it.openOnboarding() }
    /**
     * showHostSelected goes through once, and hostId may be null.
     */
    override fun showHostSelected(hostId: Long?) = once("showHostSelected") { it.showHostSelected(hostId) }
    override fun showDeleteDialog() = once("showDeleteDialog") { it.showDeleteDialog() }
    override fun showAlreadyExistsError() = keep("titleError") { it.showAlreadyExistsError() }
    override fun showDiscardDialog() = once("showDiscardDialog") { it.showDiscardDialog() }
    override fun showMoreActionsMenu() = once("showMoreActionsMenu") { it.showMoreActionsMenu() }
    override fun finishIfAdded() = once("finish") { it.finishIfAdded() }
}
