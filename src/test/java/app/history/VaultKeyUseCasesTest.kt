/*
 * Runs the vault use cases against SignedInApi's account. The vault list and the sealed key stored
 * per vault come back as success states, and a key that the server refuses turns into a Failed
 * state carrying the server's message.
 */
package app.history

import app.sync.KeyAccessRepository
import com.server.auditor.ssh.client.synchronization.api.models.VaultModel
import di.AppServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class VaultKeyUseCasesTest {
    @get:Rule val api = SignedInApi()

    private val locator = AppServiceLocator.INSTANCE

    @Test
    fun theVaultsAndTheirStoredKeysAreFetchedAndAStaleKeyFails() = runBlocking {
        api.account.vaultKeys[1L] = "sealed-personal-key"
        val useCase = VaultKeysUseCase(locator.vaultRemoteDataSource, locator.groupRepository)
        assertEquals(VaultKeysUseCase.VaultKeysState.VaultsListSuccess(listOf(VaultModel(1, "Personal"))), useCase.fetchVaultsList())
        assertEquals(VaultKeysUseCase.VaultKeysState.KeysForVaultsSuccess(listOf(EncryptionKeyData(1, "sealed-personal-key"))), useCase.fetchKeysForVaults())

        // After switching to a key the server rejects, the next key fetch fails with the
        // authentication message.
        api.signInWithKey("stale-key")
        assertEquals(VaultKeysUseCase.VaultKeysState.Failed("Authentication credentials were not provided."), useCase.fetchKeysForVaults())
    }

    @Test
    fun keyAccessIsRestrictedUntilEveryVaultKeyIsShared() = runBlocking {
        val useCase = KeyAccessUseCase(KeyAccessRepository(locator.syncApiClientFactory, locator.primaryDispatcher))
        // Access stays Restricted while vault 1 has no stored key and becomes Success once it has
        // one.
        assertEquals(KeyAccessUseCase.KeyAccessResult.Restricted, useCase.fetchKeyAccess())

        api.account.vaultKeys[1L] = "sealed-personal-key"
        assertEquals(KeyAccessUseCase.KeyAccessResult.Success, useCase.fetchKeyAccess())
    }
}
