package hostlist

import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import listeners.AdapterItem

/** A row of a host list: a group (to open) or a host, with the texts the row shows. */
abstract class HostListItem : AdapterItem {
    abstract val id: Long
    abstract override val title: String
    abstract val subtitle: String
    abstract val updatedAt: String?
}

class GroupListItem(val group: GroupDBModel) : HostListItem() {
    override val id get() = group.idInDatabase
    override val title: String get() = group.title
    override val subtitle = ""
    override val updatedAt: String? get() = group.updatedAt
}

open class HostItem(val host: HostDBModel) : HostListItem() {
    override val id get() = host.idInDatabase
    override val title get() = host.header.orEmpty()
    override val subtitle get() = host.address.orEmpty()
    override val updatedAt: String? get() = host.updatedAt
}

/** A host that signs in with a key (and its certificate). */
class CertificateItem(host: HostDBModel) : HostItem(host)
