package app.auth.session

import account.sync.AccountSyncer
import account.sync.CredentialStore
import account.sync.TimeProvider
import app.settings.CredentialSharingApi
import com.server.auditor.ssh.client.app.TermiusStorage

/** The steps of a session's sync. */
class SyncPipeline(
    private val timeProvider: TimeProvider,
    private val accountSyncer: AccountSyncer,
    private val credentialSharingApi: CredentialSharingApi,
    private val credentialStore: CredentialStore,
    private val termiusStorage: TermiusStorage,
)
