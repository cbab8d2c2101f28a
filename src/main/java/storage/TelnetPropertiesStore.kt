/*
 * Reads a group's telnet settings by following the group row's telnetConfigId into the telnet
 * config table. Saves them by updating that row, or by inserting a new row and linking it to the
 * group. findGroupValue applies the value function to each group that findInGroupChain visits.
 */
package storage

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.TelnetConfigDBModel
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import groupconfig.findIdentity
import groupconfig.findInGroupChain
import groupconfig.saveTypedInIdentity

/** A group's telnet settings as the telnet table holds them. */
object TelnetPropertiesStore {

    /** The telnet settings the group stores (not its parents'); empty when it has none. */
    @JvmStatic
    fun loadForGroup(groupId: Long): TelnetProperties {
        val db = DatabaseHolder.getInstance()
        // A missing group, or a group without a config id, yields empty properties; so does a
        // config id with no row.
        val configId = db.groupDBAdapter.getItemByLocalId(groupId)?.telnetConfigId ?: return TelnetProperties()
        val config = db.telnetConfigDBAdapter.getItemByLocalId(configId) ?: return TelnetProperties()
        return TelnetProperties().apply {
            port = config.port
            charset = config.charset
            colorScheme = config.colorScheme
            identity = findIdentity(config.identityId)
        }
    }

    /** The first value the group or one of its parents sets. */
    @JvmStatic
    fun <T> findGroupValue(groupId: Long, value: (TelnetProperties) -> T?): T? =
        findInGroupChain(groupId) { value(loadForGroup(it)) }

    /** Stores the group's telnet settings (a typed-in identity as a hidden one) and links them to the group. */
    @JvmStatic
    fun saveForGroup(group: GroupDBModel, properties: TelnetProperties) {
        val db = DatabaseHolder.getInstance()
        // A hidden identity is stored before its id is read into the config row below.
        val identity = properties.identity?.also { if (!it.isVisible) saveTypedInIdentity(it) }
        val config = TelnetConfigDBModel(properties.port, properties.charset, properties.colorScheme, identity?.id)
        val configId = group.telnetConfigId
        // An existing link is kept: the config row is updated under the same id, and the group row
        // is left unchanged.
        if (configId != null) {
            config.idInDatabase = configId
            db.telnetConfigDBAdapter.update(config)
        } else {
            // Otherwise the new row's id is written into the passed group object, which is then
            // saved so the link persists.
            group.telnetConfigId = db.telnetConfigDBAdapter.insert(config)
            db.groupDBAdapter.update(group)
        }
    }
}
