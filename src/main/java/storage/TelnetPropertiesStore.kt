package storage

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.TelnetConfigDBModel
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.TelnetProperties

/** A group's telnet settings as the telnet table holds them. */
object TelnetPropertiesStore {

    /** The telnet settings the group stores (not its parents'); empty when it has none. */
    @JvmStatic
    fun loadForGroup(groupId: Long): TelnetProperties {
        val db = DatabaseHolder.getInstance()
        val configId = db.groupDBAdapter.getItemByLocalId(groupId)?.telnetConfigId ?: return TelnetProperties()
        val config = db.telnetConfigDBAdapter.getItemByLocalId(configId) ?: return TelnetProperties()
        return TelnetProperties().apply {
            port = config.port
            charset = config.charset
            colorScheme = config.colorScheme
            identity = config.identityId?.let { db.identityDBAdapter.getItemByLocalId(it) }?.let {
                Identity(it.idInDatabase, it.title, it.username, it.password, it.sshKeyId, it.isVisible)
            }
        }
    }

    /** The first value the group or one of its parents sets. */
    @JvmStatic
    fun <T> findGroupValue(groupId: Long, value: (TelnetProperties) -> T?): T? {
        var group: GroupDBModel? = DatabaseHolder.getInstance().groupDBAdapter.getItemByLocalId(groupId)
        while (group != null) {
            value(loadForGroup(group.idInDatabase))?.let { return it }
            group = group.parentGroupId?.let { DatabaseHolder.getInstance().groupDBAdapter.getItemByLocalId(it) }
        }
        return null
    }

    /** Stores the group's telnet settings (a typed-in identity as a hidden one) and links them to the group. */
    @JvmStatic
    fun saveForGroup(group: GroupDBModel, properties: TelnetProperties) {
        val db = DatabaseHolder.getInstance()
        val identity = properties.identity
        if (identity != null && !identity.isVisible) {
            val model = com.server.auditor.ssh.client.database.models.IdentityDBModel(identity.title, identity.username, identity.password, identity.sshKeyId, false)
            if (identity.id > 0) {
                model.idInDatabase = identity.id
                db.identityDBAdapter.update(model)
            } else {
                identity.id = db.identityDBAdapter.insert(model)
            }
        }
        val config = TelnetConfigDBModel(properties.port, properties.charset, properties.colorScheme, identity?.id)
        val configId = group.telnetConfigId
        if (configId != null) {
            config.idInDatabase = configId
            db.telnetConfigDBAdapter.update(config)
        } else {
            group.telnetConfigId = db.telnetConfigDBAdapter.insert(config)
            db.groupDBAdapter.update(group)
        }
    }
}
