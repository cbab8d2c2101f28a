package hostlist

import com.server.auditor.ssh.client.database.models.HostDBModel
import listeners.AdapterItem

/** A host in a list. */
open class HostListItem(val host: HostDBModel) : AdapterItem {
    override val title: String
        get() = host.header.orEmpty()
}

/** A host that signs in with a key (and its certificate). */
class CertificateItem(host: HostDBModel) : HostListItem(host)
