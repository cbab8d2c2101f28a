package password

import account.SnippetSyncApi
import account.sync.CredentialStore
import com.server.auditor.ssh.client.app.TermiusStorage

/** Syncs snippets. */
class SnippetSyncManager(
    private val snippetSyncApi: SnippetSyncApi,
    private val credentialStore: CredentialStore,
    private val termiusStorage: TermiusStorage,
)
