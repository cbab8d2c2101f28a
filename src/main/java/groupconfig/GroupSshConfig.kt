/*
 * Reads and writes a group's SSH settings and host chain in the local database, linked through the
 * group's sshConfigId. Lookups read one group's own row, or walk up the parent links through
 * findInGroupChain until some group gives a value. Settings must be saved before a chain, since
 * the chain row is keyed by the settings row's id.
 */
package groupconfig

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.proxy.Proxy
import com.server.auditor.ssh.client.models.properties.SshProperties

/** The SSH settings a group stores (not its parents'), or null when it has none. */
fun findGroupSshProperties(groupId: Long?): SshProperties? {
    val db = DatabaseHolder.getInstance()
    // A null groupId, an unknown group or a group with no sshConfigId all end with null.
    val configId = groupId?.let { db.groupDBAdapter.getItemByLocalId(it) }?.sshConfigId ?: return null
    return db.sshConfigDBAdapter.getItemByLocalId(configId)?.let(::toSshProperties)
}

/** The first value the group or one of its parents sets. */
fun <T> findGroupValue(groupId: Long, value: (SshProperties) -> T?): T? =
    findInGroupChain(groupId) { findGroupSshProperties(it)?.let(value) }

/** The first value that the group, then each of its parents in turn, gives (by local id). */
fun <T> findInGroupChain(groupId: Long, value: (Long) -> T?): T? {
    var group: GroupDBModel? = DatabaseHolder.getInstance().groupDBAdapter.getItemByLocalId(groupId)
    while (group != null) {
        // A group whose value is null does not stop the walk. With port unset on the group and 22
        // on its parent, the parent's 22 is returned.
        value(group.idInDatabase)?.let { return it }
        // The walk ends at a group with no parent or whose parent row is missing, so parent links
        // must not form a loop.
        group = group.parentGroupId?.let { DatabaseHolder.getInstance().groupDBAdapter.getItemByLocalId(it) }
    }
    return null
}

/** The stored identity with this local id. */
fun findIdentity(identityId: Long?): Identity? =
    identityId?.let { DatabaseHolder.getInstance().identityDBAdapter.getItemByLocalId(it) }?.let {
        Identity(it.idInDatabase, it.title, it.username, it.password, it.sshKeyId, it.isVisible)
    }

/** Stores an identity typed into a settings section as a hidden one, giving it its local id. */
fun saveTypedInIdentity(identity: Identity) {
    val db = DatabaseHolder.getInstance()
    val model = IdentityDBModel(identity.title, identity.username, identity.password, identity.sshKeyId, false)
    // A positive id means the row exists and is updated in place. Otherwise the row is inserted
    // and the new id written back, so a second save updates it.
    if (identity.id > 0) {
        model.idInDatabase = identity.id
        db.identityDBAdapter.update(model)
    } else {
        identity.id = db.identityDBAdapter.insert(model)
    }
}

fun toSshProperties(config: SshConfigDBModel): SshProperties {
    val db = DatabaseHolder.getInstance()
    return SshProperties().apply {
        port = config.port
        // A null useMosh reads as false.
        isUseMosh = config.useMosh == true
        moshServerCommand = config.moshServerCommand
        charset = config.charset
        colorScheme = config.colorScheme
        setUseAgentForwarding(config.useAgentForwarding)
        environmentVariables = config.environmentVariables
        identity = findIdentity(config.identityId)
        proxy = config.proxyId?.let { db.proxyDBAdapter.getItemByLocalId(it) }?.let {
            // The stored type must be a Proxy.Type name, or valueOf throws
            // IllegalArgumentException.
            Proxy(it.idInDatabase, Proxy.Type.valueOf(it.type), it.host, it.port, null)
        }
        startupSnippet = config.startupSnippetId?.let { db.snippetDBAdapter.getItemByLocalId(it) }?.let {
            SnippetItem(it.idInDatabase, it.title, it.script)
        }
    }
}

/** Stores the group's SSH settings (a typed-in identity as a hidden one) and links them to the group. */
fun saveGroupSshProperties(group: GroupDBModel, properties: SshProperties) {
    val db = DatabaseHolder.getInstance()
    // Only hidden identities are saved here, and first, so a newly inserted one already has its id
    // when the config takes it; visible ones keep their id.
    val identityId = properties.identity?.also { if (!it.isVisible) saveTypedInIdentity(it) }?.id
    val config = SshConfigDBModel(
        properties.port, properties.isUseMosh, properties.moshServerCommand, properties.charset,
        properties.colorScheme, properties.isUseAgentForwarding, properties.startupSnippet?.id,
        properties.proxy?.id, identityId, properties.environmentVariables,
    )
    val configId = group.sshConfigId
    if (configId != null) {
        config.idInDatabase = configId
        db.sshConfigDBAdapter.update(config)
    } else {
        // The config is inserted before the group is updated, so the group row is written with the
        // new config id.
        group.sshConfigId = db.sshConfigDBAdapter.insert(config)
        db.groupDBAdapter.update(group)
    }
}

/** The host chain a group stores (not its parents'), its header as the chain editor makes it; null when it has none. */
fun findGroupChain(groupId: Long?): ChainingHost? {
    val db = DatabaseHolder.getInstance()
    val configId = groupId?.let { db.groupDBAdapter.getItemByLocalId(it) }?.sshConfigId ?: return null
    val hostIds = db.chainHostsDBAdapter.getItemBySshConfigId(configId)?.hostIds ?: return null
    // Hosts whose rows are gone are left out of the header, but their ids stay in the chain. Hosts
    // with headers a and b give "a → b".
    return ChainingHost(hostIds, hostIds.mapNotNull { db.hostDBAdapter.getItemByLocalId(it) }.joinToString(" → ") { it.header.orEmpty() })
}

/** Stores the group's host chain with its SSH settings (saved first). */
fun saveGroupChain(group: GroupDBModel, chain: ChainingHost) {
    val adapter = DatabaseHolder.getInstance().chainHostsDBAdapter
    // The group must already have a settings row, so saveGroupSshProperties must run first;
    // otherwise this throws NullPointerException.
    val configId = group.sshConfigId!!
    val stored = adapter.getItemBySshConfigId(configId)
    if (stored != null) adapter.update(stored.apply { hostIds = chain.hostList })
    else adapter.insert(ChainHostsDBModel(configId, chain.hostList))
}
