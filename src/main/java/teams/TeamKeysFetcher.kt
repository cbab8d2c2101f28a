/*
 * Declares the team key wire model and a fetcher that requests the keys. Any refusal returns an
 * empty list with isError. The options decide whether inactive keys are kept.
 */
package teams

import androidx.lifecycle.LiveData
import app.di.KeyValueRepository
import app.history.VaultKeysUseCase
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import crypto.CryptoConfig
import crypto.KeyDerivationConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.IOException

/** Which of the team's keys to fetch: with [activeOnly], the keys no longer in use are left out. */
class TeamKeysOptions(val activeOnly: Boolean = false)

/** A team key sealed for the account, as the API sends it. */
@Serializable
data class TeamKey(
    @SerialName("is_active") val isActive: Boolean,
    @SerialName("cipher_text") val cipherText: String,
    val mac: String,
    val version: Int,
)

/** The team's keys sealed for the account; [isError] when they couldn't be fetched. */
class TeamKeysResponse(val keys: List<TeamKey>, val isError: Boolean)

/**
 * Fetches the keys of the account's team. No keys are fetched while a sync runs, which may be
 * replacing them.
 */
class TeamKeysFetcher(
    private val dispatcher: CoroutineDispatcher,
    private val insensitiveKeyValueStorage: KeyValueRepository,
    private val isSyncingLiveData: LiveData<Boolean>,
    private val encryptionPreference: TermiusStorage,
    private val teamKeysOptions: TeamKeysOptions,
    private val vaultKeysUseCase: VaultKeysUseCase,
    private val keyDerivationConfig: KeyDerivationConfig,
    private val cryptoConfig: CryptoConfig,
) {
    suspend fun fetch(client: SyncRestInterface?): TeamKeysResponse {
        // No request is made when there is no client or the syncing flag is true; a null flag
        // counts as not syncing.
        if (client == null || isSyncingLiveData.value == true) return TeamKeysResponse(emptyList(), true)
        return try {
            // Only the request runs on the dispatcher; the handling below runs in the caller's
            // context.
            val response = withContext(dispatcher) { client.requestTeamKeys() }
            val keys = response.body()
            if (response.isSuccessful && keys != null) {
                // activeOnly false keeps every key; true keeps only active ones, e.g. active v2
                // and inactive v1 give just v2.
                TeamKeysResponse(keys.filter { it.isActive || !teamKeysOptions.activeOnly }, false)
            } else {
                // A failing status or a missing body both give an error result.
                TeamKeysResponse(emptyList(), true)
            }
        } catch (e: IOException) {
            // Only IOException is caught; other exceptions reach the caller.
            TeamKeysResponse(emptyList(), true)
        }
    }
}
