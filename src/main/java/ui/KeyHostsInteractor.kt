/*
 * Reads the hosts that use a key from HostDBRepository, wraps each one as a list item and passes
 * the list to the Listener. updateSharedKeyHosts first writes the key-to-host link through the
 * repository and only then runs the same read. The host query runs on every call, but its result
 * reaches the listener only when notify is true. When notify is false, the query still runs and
 * its result is dropped.
 */
package ui

import app.sync.HostDBRepository
import com.server.auditor.ssh.client.database.adapters.DbAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import hostlist.CertificateItem
import hostlist.HostItem
import hostlist.HostListItem

/** The hosts that sign in with a key: lists them, and attaches the key to a chosen host. */
class KeyHostsInteractor(
    private val identityDBAdapter: IdentityDBAdapter,
    private val sshConfigIdentityDBAdapter: DbAdapter,
    private val sharedSshConfigIdentityDBAdapter: DbAdapter,
    private val hostDBRepository: HostDBRepository,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val hostManager: HostsDBAdapter,
    private val listener: Listener,
) {
    interface Listener {
        fun onHostsLoaded(list: ArrayList<HostListItem>)
        fun onKeyIdRequested()
    }

    /** Lists the key's hosts (a key with a certificate: its certificate's hosts). */
    fun saveKeyHosts(keyId: Int, withCertificate: Boolean, notify: Boolean) {
        val hosts = hostDBRepository.getHostsWithKey(keyId.toLong())
        if (notify) {
            listener.onHostsLoaded(ArrayList(hosts.map { if (withCertificate) CertificateItem(it) else HostItem(it) }))
        }
    }

    /** Attaches the key to the host, then lists the key's hosts again. */
    fun updateSharedKeyHosts(hostId: Long, keyId: Long, notify: Boolean) {
        hostDBRepository.attachKey(hostId, keyId)
        // keyId must fit in an Int, because it is narrowed here and widened back to Long for the
        // query. The refreshed items are always CertificateItem.
        saveKeyHosts(keyId.toInt(), true, notify)
    }
}
