/*
 * Reads the API key through TermiusStorage but writes it with ApiKeyStorage into the given
 * key-value storage; neither method checks or changes the key.
 */
package account.sync

import com.server.auditor.ssh.client.app.TermiusStorage
import fg.ApiKey
import fg.ApiKeyStorage
import storage.KeyValueStorage

/** The account's API key in the key-value storage. */
class CredentialStore(
    private val keyValueStorage: KeyValueStorage,
    private val termiusStorage: TermiusStorage,
) {

    fun getApiKey(): ApiKey? = termiusStorage.apiKey

    fun saveApiKey(apiKey: ApiKey) {
        ApiKeyStorage.save(keyValueStorage, apiKey)
    }
}
