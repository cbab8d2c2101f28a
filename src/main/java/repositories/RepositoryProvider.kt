/*
 * A lazily created single instance builds KeyRepository objects from the service locator's group
 * repository.
 */
package repositories

import app.sync.GroupRepository
import di.AppServiceLocator.INSTANCE as ServiceLocator

/** Hands out the app's repositories. */
class RepositoryProvider private constructor() {

    /** The vault keys the account holds, asked of the sync API. */
    class KeyRepository(private val groupRepository: GroupRepository) {
        /**
         * Any result other than success, or no key with a matching vault id, gives false.
         */
        suspend fun hasVaultKey(vaultId: Long): Boolean =
            (groupRepository.fetchEncryptionKeys() as? GroupRepository.KeysForVaultsResult.SuccessResult)
                ?.encryptionKeyData?.any { it.vaultId == vaultId } == true
    }

    /**
     * Each call builds a new KeyRepository.
     */
    fun keyRepository() = KeyRepository(ServiceLocator.groupRepository)

    companion object {
        val instance by lazy { RepositoryProvider() }
    }
}
