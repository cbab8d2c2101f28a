/*
 * logout stores a null API key, then removes the listed account keys from the insensitive
 * repository in one edit. The list includes "Last Synced Time for bulk", the key
 * SyncSetupStatusCheck tests for.
 */
package syncservice

import app.di.KeyValueRepository
import app.sync.ApiClientFactory
import app.sync.SyncHelperAdapter
import com.server.auditor.ssh.client.app.TermiusStorage
import fg.ApiKeyStorage
import logging.ExceptionLogger

/** The sync service's entry. */
class SyncServiceFacade(
    private val syncHelperAdapter: SyncHelperAdapter,
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val apiClientFactory: ApiClientFactory,
    private val exceptionLogger: ExceptionLogger,
) {

    /**
     * Signs the account out of this device: its API key and what the syncs stored of the account
     * are forgotten, so the app shows no account. [isSessionExpired]: the server ended the session
     * itself; the account is forgotten the same way.
     */
    fun logout(isSessionExpired: Boolean) {
        ApiKeyStorage.save(TermiusStorage.getInstance().keyValueStorage, null)
        // commit writes synchronously, so the keys are gone when logout returns; keys not in the
        // list survive.
        insensitiveKeyValueRepository.edit().apply { ACCOUNT_KEYS.forEach { remove(it) } }.commit()
    }

    private companion object {
        val ACCOUNT_KEYS = listOf(
            "user_id", "plan_type", "pro_mode_active", "email_confirmed", "has_sso", "key_account_user_type",
            "KEY_ACCOUNT_FULL_NAME", "key_account_has_team", "settingsTwoFactorEnabled",
            "key_account_has_two_factor_auth", "enterprise_plan_info", "Last Synced Time for bulk",
        )
    }
}
