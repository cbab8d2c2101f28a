/*
 * Two handlers for the same kind of add sheet on the key editor. Each first closes the sheet, then
 * either opens a chooser on the editor or reads the clipboard. Pasted text goes into the current
 * back-stack entry's saved state under a result key named for a paste screen, wrapped in that
 * screen's result type.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import androidx.navigation.fragment.findNavController
import clipboard.ClipboardUseCase
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.keymanager.SshPrivateKeyPasteScreen
import keyviews.AddCertificateBottomSheet
import di.AppServiceLocator.INSTANCE as ServiceLocator

/**
 * The key editor's add-certificate sheet: import opens the key chooser for a certificate file,
 * paste hands the clipboard's text back as the paste screen's result.
 */
internal class AddCertificateListener(
    private val sheet: AddCertificateBottomSheet,
    private val screen: SshKeyEditorScreen,
) : AddCertificateBottomSheet.ActionListener {

    override fun onImportCertificateClicked() {
        sheet.dismiss()
        screen.openSshKeyChooser()
    }

    override fun onPasteCertificateClicked() {
        sheet.dismiss()
        // With no current back-stack entry, the pasted text is dropped and nothing else happens.
        screen.findNavController().currentBackStackEntry?.savedStateHandle?.set(
            "CERTIFICATE_PASTE_SCREEN_RESULT_KEY",
            CertificatePasteScreen.PasteCertificateResultData(ClipboardUseCase(ServiceLocator.getClipboardHelper()).paste())
        )
    }
}

/** The key editor's add-key sheet: import opens the key chooser, paste hands the clipboard's key back. */
internal class AddSshKeyListener(
    private val sheet: AddCertificateBottomSheet,
    private val screen: SshKeyEditorScreen,
) : AddCertificateBottomSheet.ActionListener {

    /**
     * The sheet type is the same as the certificate listener's; here import goes to the
     * private-key chooser.
     */
    override fun onImportCertificateClicked() {
        sheet.dismiss()
        screen.openKeyChooserForPrivateKey()
    }

    override fun onPasteCertificateClicked() {
        sheet.dismiss()
        // The result's second value is null here; only the clipboard text is handed back.
        screen.findNavController().currentBackStackEntry?.savedStateHandle?.set(
            "SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_KEY",
            SshPrivateKeyPasteScreen.PastePrivateKeyResultData(ClipboardUseCase(ServiceLocator.getClipboardHelper()).paste(), null)
        )
    }
}
