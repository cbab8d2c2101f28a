/*
 * Reads local hosts and links them to SSH keys through a chain of rows: a host points to an SSH
 * config, the config points to an identity, and the identity holds a key id. getHostsInGroup and
 * getHostsWithKey load adapter lists and filter them in memory. attachKey walks the same chain and
 * creates any missing config or identity row, so that the host ends up signing in with the key.
 */
package app.sync

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigDBModel

/** Reads the stored hosts, and which SSH key each signs in with (its SSH settings' identity). */
class HostDBRepository(
    private val hostsDBAdapter: HostsDBAdapter,
    private val sshConfigDBAdapter: SshConfigDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
) {

    /** The hosts directly in a group (null: the top level) of one vault (encryptedWith; null: personal). */
    fun getHostsInGroup(groupId: Long?, encryptedWith: Long?): List<HostDBModel> =
        hostsDBAdapter.getItemsListByGroupId(groupId).filter { it.encryptedWith == encryptedWith }

    /** The hosts whose identity signs in with the key. */
    fun getHostsWithKey(sshKeyId: Long): List<HostDBModel> = hostsDBAdapter.getItemList().filter { host ->
        host.sshConfigId?.let { sshConfigDBAdapter.getItemByLocalId(it) }?.identityId
            ?.let { identityDBAdapter.getItemByLocalId(it) }?.sshKeyId == sshKeyId
    }

    /** Makes the host sign in with the key: its identity gets the key, or it gets an identity of its own. */
    fun attachKey(hostId: Long, sshKeyId: Long) {
        // An unknown host id makes the call do nothing.
        val host = hostsDBAdapter.getItemByLocalId(hostId) ?: return
        // A host without a readable config gets a new empty one. It is inserted first, then the
        // host is pointed at the row's idInDatabase and saved.
        val config = host.sshConfigId?.let { sshConfigDBAdapter.getItemByLocalId(it) }
            ?: SshConfigDBModel().also { sshConfigDBAdapter.insert(it); host.sshConfigId = it.idInDatabase; hostsDBAdapter.update(host) }
        val identity = config.identityId?.let { identityDBAdapter.getItemByLocalId(it) }
        // Without an identity, the config gets a new one that holds only the key (no title,
        // username or password, not visible). An existing identity is changed in place, so every
        // config that refers to it sees the new key.
        if (identity == null) {
            val own = IdentityDBModel(null, null, null, sshKeyId, false)
            identityDBAdapter.insert(own)
            config.identityId = own.idInDatabase
            sshConfigDBAdapter.update(config)
        } else {
            identity.sshKeyId = sshKeyId
            identityDBAdapter.update(identity)
        }
    }
}
