/*
 * Applies edits to a stored SSH key on the given dispatcher. saveKey writes the new label through
 * the API adapter and then brings the key's certificate record in line with the given text;
 * refreshKeyHosts only checks that the key still exists. Both report a key id that no longer
 * resolves through Callback.onSshKeyMissing, and analytics hears only of a save that went through.
 */
package biometric

import app.analytics.AvoAnalytics
import app.analytics.AvoEvents
import com.server.auditor.ssh.client.database.adapters.ApiAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import history.ObtainTeamOwnerInfoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Stores a biometric key's changes: its label and its certificate (an empty one is removed). The
 * key pair itself stays in the device's keystore and is not touched here.
 */
class BiometricKeyInteractor(
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val sshKeyApiAdapter: ApiAdapter<SshKeyDBModel>,
    private val sshCertificateDBAdapter: SshCertificateDBAdapter,
    private val sshCertificateApiAdapter: ApiAdapter<SshCertificateDBModel>,
    private val identityDBAdapter: IdentityDBAdapter,
    private val teamOwnerInfoInteractor: ObtainTeamOwnerInfoInteractor?,
    private val dispatcher: CoroutineDispatcher,
    private val analytics: AvoAnalytics,
    private val callback: Callback,
) {
    interface Callback {
        fun onSshKeyMissing()
    }

    suspend fun saveKey(label: String, certificate: String, keyId: Long, keySource: AvoEvents.KeySource) {
        // The block yields whether the key was found; a missing key returns false at once, so no
        // label or certificate is written.
        val saved = withContext(dispatcher) {
            val key = sshKeyDBAdapter.getItemByLocalId(keyId) ?: return@withContext false
            key.label = label
            sshKeyApiAdapter.putItem(key)
            saveCertificate(key, certificate)
            true
        }
        // Runs after withContext has returned to the caller's context, so analytics and the
        // callback are not called on dispatcher.
        if (saved) analytics.setKeyChanged(true) else callback.onSshKeyMissing()
    }

    /** Keeps the key's certificate in step with the text: stored, replaced, or removed when empty. */
    private fun saveCertificate(key: SshKeyDBModel, certificate: String) {
        val stored = sshCertificateDBAdapter.getItemBySshKeyId(key.idInDatabase)
        when {
            // Empty text is tested first, so clearing the field removes the stored certificate
            // rather than storing an empty one.
            certificate.isEmpty() -> sshCertificateApiAdapter.deleteItem(stored)
            stored == null -> sshCertificateApiAdapter.postItem(
                SshCertificateDBModel(certificate, key.idInDatabase).also { it.encryptedWith = key.encryptedWith }
            )
            // Equal text matches no branch, so nothing is written: stored "A" with text "A" does
            // nothing, while text "B" puts the stored record back holding "B".
            stored.certificate != certificate -> sshCertificateApiAdapter.putItem(stored.also { it.certificate = certificate })
        }
    }

    /** Reloads the key; a key that is gone is reported. */
    suspend fun refreshKeyHosts(keyId: Long) {
        if (withContext(dispatcher) { sshKeyDBAdapter.getItemByLocalId(keyId) } == null) callback.onSshKeyMissing()
    }
}
