/*
 * Fetches the vault list and the vaults' encryption keys from two separate sources and maps both
 * result types onto one shared sealed state. Each success wraps the returned list. An error that
 * carries an exception is logged and turned into Failed. Network, unknown and failed outcomes
 * become Failed with fixed or supplied text. The two fetches share no state and need no call
 * order.
 */
package app.history

import com.server.auditor.ssh.client.synchronization.api.models.VaultModel
import logging.ExceptionLogger
import app.sync.GroupRepository
import app.sync.VaultRemoteDataSource
import kotlinx.coroutines.coroutineScope

class VaultKeysUseCase(
    private val repository: VaultRemoteDataSource,
    private val encryptionKeysListForVaultsApiRepository: GroupRepository
) {
    companion object {}

    /***
     * Fetches the encryption keys for the vaults.
     *
     * Error handling
     * [GroupRepository.KeysForVaultsResult.NetworkErrorResult]: Is only for the network error
     * other: Are generic errors
     */
    suspend fun fetchKeysForVaults() = coroutineScope {
        when (val result = encryptionKeysListForVaultsApiRepository.fetchEncryptionKeys()) {
            is GroupRepository.KeysForVaultsResult.SuccessResult -> VaultKeysState.KeysForVaultsSuccess(
                result.encryptionKeyData
            )

            is GroupRepository.KeysForVaultsResult.ErrorResult -> {
                ExceptionLogger.e(result.exception)
                // The exception message can be null, so a generic text is used then; the exception
                // is logged first either way.
                VaultKeysState.Failed(
                    result.exception.message
                        ?: "Something went wrong. Please try again later."
                )
            }

            is GroupRepository.KeysForVaultsResult.NetworkErrorResult -> VaultKeysState.Failed(
                "Internet is unreachable. Please try again later."
            )

            // UnknownErrorResult is matched without is, so it is a single object instance rather
            // than a class.
            GroupRepository.KeysForVaultsResult.UnknownErrorResult -> VaultKeysState.Failed(
                "Unexpected error. Please try again later."
            )

            is GroupRepository.KeysForVaultsResult.FailedResult -> VaultKeysState.Failed(
                result.message
            )
        }
    }

    /**
     * Unlike fetchKeysForVaults, this runs without coroutineScope. Because both fetches return
     * VaultKeysState, callers learn which data arrived only from the success subclass.
     */
    suspend fun fetchVaultsList(): VaultKeysState {
        return when (val result = repository.fetchVaults()) {
            is VaultRemoteDataSource.VaultResult.Success -> VaultKeysState.VaultsListSuccess(result.vaultModels)
            is VaultRemoteDataSource.VaultResult.Error -> {
                ExceptionLogger.e(result.exception)
                VaultKeysState.Failed(
                    result.exception.message ?: "Something went wrong. Please try again later."
                )
            }

            is VaultRemoteDataSource.VaultResult.NetworkError -> VaultKeysState.Failed(
                "Internet is unreachable. Please try again later."
            )

            VaultRemoteDataSource.VaultResult.UnknownError -> VaultKeysState.Failed(
                "Unexpected error. Please try again later."
            )

            is VaultRemoteDataSource.VaultResult.Failed -> VaultKeysState.Failed(result.message)
        }
    }

    sealed class VaultKeysState {
        data class VaultsListSuccess(val vaultModels: List<VaultModel>) : VaultKeysState()
        data class KeysForVaultsSuccess(val encryptionKeyData: List<EncryptionKeyData>) :
            VaultKeysState()

        /**
         * Failed keeps only display text and not the exception, so callers can tell a network
         * error from other failures only by its message.
         */
        data class Failed(val errorMessage: String) : VaultKeysState()
    }
}
