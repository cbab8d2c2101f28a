/*
 * Opens the system document picker once on launch. In the picker's callback, it reads the chosen
 * file as trimmed text, checks it with Keygen and finishes with the outcome.
 */
package com.server.auditor.ssh.client.keymanager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.valmenex.termius.libtermius.Keygen

/**
 * Picks a key file (or, with is_only_certificate, a certificate file) and returns it as
 * "sshKeyData"; a file that holds neither is refused (RESULT_CANCELED).
 */
class SshKeyChooserActivity : AppCompatActivity() {

    /**
     * A cancelled pick (null uri), or any failure to open or read the file, leaves text null.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val text = uri?.let { runCatching { contentResolver.openInputStream(it)?.use { s -> s.reader().readText().trim() } }.getOrNull() }
        val data = when {
            text == null -> null
            // Certificate mode is checked first, so in that mode a private key is refused even if
            // it would pass the key check below.
            intent.getBooleanExtra("is_only_certificate", false) ->
                text.takeIf { Keygen.checkPublicKeyIsCertificate(it) }?.let { EditKeyData(null, it) }
            // The key's label is the URI's last path segment (empty when absent), and its public
            // part is derived from the private text with no passphrase.
            Keygen.checkPassphrase(text, null) || Keygen.isPrivateKeyEncrypted(text) ->
                EditKeyData(SshKeyDBModel(uri?.lastPathSegment.orEmpty(), "", text, Keygen.getPublicKeyFromPrivate(text, null).orEmpty()))
            else -> null
        }
        if (data == null) setResult(Activity.RESULT_CANCELED) else setResult(Activity.RESULT_OK, Intent().putExtra("sshKeyData", data))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched only on first creation, so recreating the activity doesn't open a second
        // picker.
        if (savedInstanceState == null) picker.launch(arrayOf("*/*"))
    }
}
