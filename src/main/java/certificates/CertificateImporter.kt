/*
 * Reads a picked file through the ContentResolver on the dispatcher. It returns the trimmed text
 * only when Keygen accepts it as a certificate, and calls onSuccess or onError on the caller's
 * context to match.
 */
package certificates

import android.content.ContentResolver
import android.net.Uri
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.valmenex.termius.libtermius.Keygen
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.ExceptionLogger

/** Reads a certificate file for a key: it must be an OpenSSH certificate. */
class CertificateImporter(
    private val dispatcher: CoroutineDispatcher,
    private val contentResolver: ContentResolver,
    private val logger: ExceptionLogger,
) {
    interface Callback {
        fun onSuccess()
        fun onError()
    }

    /** The certificate's text, handed to the key's certificate; null when the file holds none. */
    suspend fun importCertificate(sshKey: SshKeyDBModel, uri: Uri, callback: Callback): String? {
        val text = withContext(dispatcher) {
            try {
                // use closes the stream, and trim drops surrounding whitespace such as a final
                // newline. A null stream or a read that throws (logged) both give null, which
                // takes the onError path.
                contentResolver.openInputStream(uri)?.use { it.reader().readText().trim() }
            } catch (e: Exception) {
                logger.log(e)
                null
            }
        }
        return if (text != null && Keygen.checkPublicKeyIsCertificate(text)) {
            callback.onSuccess()
            text
        } else {
            callback.onError()
            null
        }
    }
}
