package app.history

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import groupconfig.findGroupValue

/** The settings tables a config editor reads a group's inherited values from. */
class ConfigDBAdapters(
    val sshConfigs: SshConfigDBAdapter,
    val telnetConfigs: TelnetConfigDBAdapter,
    val groups: GroupDBAdapter,
) {
    /** The charset the group or its nearest parent sets. */
    fun getCharset(groupId: Long): String? = findGroupValue(groupId) { it.charset }

    fun getColorScheme(groupId: Long): String? = findGroupValue(groupId) { it.colorScheme }
}
