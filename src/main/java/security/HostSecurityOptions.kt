/*
 * The schema is kept in the companion and shared by every instance. It changes only when refresh()
 * reads the provider again.
 */
package security

import app.settings.EncryptionSchemaProvider
import com.server.auditor.ssh.client.app.TermiusStorage

/** The hosts' security options: the encryption schema that the account's feature toggle selects. */
class HostSecurityOptions private constructor() {

    /** Reads the options afresh from the storage. */
    fun refresh() {
        encryptionSchema = EncryptionSchemaProvider(TermiusStorage.getInstance().insensitiveKeyValueRepository).encryptionSchema
    }

    companion object {
        /**
         * Keeps this starting value until the first refresh().
         */
        private var encryptionSchema = "v3"

        fun create() = HostSecurityOptions()
    }
}
