/*
 * Moves vault data between the local database adapters and the sync API's bulk models, all on the
 * I/O dispatcher. storeVault writes a downloaded VaultBulkResponse into the tables and turns
 * server ids into local row ids. changedItems collects unsent rows and turns local ids into server
 * ids for sending. After a send, storeSent takes the server's echo and marks those rows synced.
 * Server ids are the join key in both directions, so every link is decided by getItemByRemoteId
 * and getItemByLocalId lookups.
 */
package account.sync

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.EntityDBAdapter
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.synchronization.api.models.bulk.PFRuleBulk
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SnippetBulk
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SnippetPackageBulk
import com.server.auditor.ssh.client.synchronization.api.models.bulk.VaultBulkChanges
import com.server.auditor.ssh.client.synchronization.api.models.bulk.VaultBulkResponse
import data.Entity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** The local data the sync sends and receives, through the database adapters. */
class DataSyncSource(
    private val groupDBAdapter: GroupDBAdapter,
    private val sshConfigDBAdapter: SshConfigDBAdapter,
    private val telnetConfigDBAdapter: TelnetConfigDBAdapter,
    private val hostsDBAdapter: HostsDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val pfRulesDBAdapter: PFRulesDBAdapter,
    private val tagDBAdapter: TagDBAdapter,
    private val tagHostDBAdapter: TagHostDBAdapter,
    private val snippetHostDBAdapter: SnippetHostDBAdapter,
    private val proxyDBAdapter: ProxyDBAdapter,
    private val snippetDBAdapter: SnippetDBAdapter,
    private val knownHostsDBAdapter: KnownHostsDBAdapter,
    private val chainHostsDBAdapter: ChainHostsDBAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val sshCertificateDBAdapter: SshCertificateDBAdapter,
    private val snippetPackageDBAdapter: SnippetPackageDBAdapter,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Merges the server's groups, identities and proxies into the tables: a row with the same
     * server id is updated, else one is added; links between them become local ids.
     */
    suspend fun storeVault(bulk: VaultBulkResponse) = withContext(ioDispatcher) {
        // Groups go first, and each bulk item stays paired with its model because the second pass
        // needs both.
        val groups = bulk.groups.associate { item ->
            val group = GroupDBModel(item.label)
            group.idOnServer = item.id
            group.updatedAt = item.updatedAt
            // The bulk holds no settings of a group: those it has here stay.
            groupDBAdapter.getItemByRemoteId(item.id)?.let { stored ->
                group.sshConfigId = stored.sshConfigId
                group.telnetConfigId = stored.telnetConfigId
            }
            groupDBAdapter.mergeFromServer(group)
            item to group
        }
        // Parents are linked once every group of this bulk is stored (a parent may come later).
        for ((item, group) in groups) {
            // The parent's server id is resolved only here, once every group of this bulk is in
            // the table. A parent that is neither in the bulk nor already stored leaves
            // parentGroupId null.
            group.parentGroupId = item.parentGroup?.let { groupDBAdapter.getItemByRemoteId(it)?.idInDatabase }
            groupDBAdapter.update(group)
        }
        // Identities are stored before proxies because a proxy's identity is resolved to a local
        // id from the identity table.
        for (item in bulk.identities) {
            // The bulk item carries no key link, so the identity keeps the sshKeyId of the stored
            // row with the same server id, or none when the identity is new.
            val keyId = identityDBAdapter.getItemByRemoteId(item.id)?.sshKeyId
            val identity = IdentityDBModel(item.label, item.username, item.password, keyId, item.isVisible)
            identity.idOnServer = item.id
            identity.updatedAt = item.updatedAt
            identityDBAdapter.mergeFromServer(identity)
        }
        for (item in bulk.proxies) {
            val proxy = ProxyDBModel(item.type, item.hostname, item.port)
            // Maps the server id of the proxy's identity to a local row id; it is null when the
            // proxy has no identity or no such identity is stored.
            proxy.identityId = item.identity?.let { identityDBAdapter.getItemByRemoteId(it)?.idInDatabase }
            proxy.idOnServer = item.id
            proxy.updatedAt = item.updatedAt
            proxyDBAdapter.mergeFromServer(proxy)
        }
    }

    /** The snippet packages, snippets and rules changed here since they were last sent; null when none was. */
    suspend fun changedItems(): VaultBulkChanges? = withContext(ioDispatcher) {
        // Each changed row is sent with both its ids, so storeSent can match the reply back to the
        // row by localId.
        val changes = VaultBulkChanges(
            snippetPackageDBAdapter.getChangedItems().map { SnippetPackageBulk(it.idOnServer, it.idInDatabase, it.label) },
            snippetDBAdapter.getChangedItems().map {
                // A snippet's package link becomes the package's server id. It is null when the
                // package row is missing or has no idOnServer yet.
                val packageId = it.packageId?.let { id -> snippetPackageDBAdapter.getItemByLocalId(id)?.idOnServer }
                SnippetBulk(it.idOnServer, it.idInDatabase, it.title, it.script, packageId)
            },
            pfRulesDBAdapter.getChangedItems().map {
                // The rule's host is mapped the same way, from the local hostId to that host's
                // server id, and is null when the host isn't found.
                PFRuleBulk(
                    it.idOnServer, it.idInDatabase, it.type, hostsDBAdapter.getItemByLocalId(it.hostId)?.idOnServer,
                    it.label, it.boundAddress, it.localPort, it.host, it.remotePort,
                )
            },
        )
        // Returns null rather than an empty bulk when nothing changed, so a caller can skip the
        // request.
        changes.takeIf { it.snippetPackages.isNotEmpty() || it.snippets.isNotEmpty() || it.pfRules.isNotEmpty() }
    }

    /** Marks the rows that the sync API stored as synced, with their server ids. */
    suspend fun storeSent(stored: VaultBulkChanges) = withContext(ioDispatcher) {
        // Only rows echoed in the reply are marked; a changed row the server left out stays as it
        // was.
        stored.snippetPackages.forEach { markSynced(snippetPackageDBAdapter, it.localId, it.id) }
        stored.snippets.forEach { markSynced(snippetDBAdapter, it.localId, it.id) }
        stored.pfRules.forEach { markSynced(pfRulesDBAdapter, it.localId, it.id) }
    }

    /**
     * Looks the row up again by local id, so a row deleted since the send is skipped. It then
     * stores the server id and the synced status on the row.
     */
    private fun <T : Entity> markSynced(adapter: EntityDBAdapter<T>, localId: Long, serverId: Long?) {
        val item = adapter.getItemByLocalId(localId) ?: return
        item.idOnServer = serverId
        item.status = Entity.STATUS_SYNCED
        adapter.update(item)
    }
}
