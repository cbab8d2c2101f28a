/*
 * Holds a host's fields. header falls back to address when title is null or empty, so title ""
 * with address "db1" gives "db1".
 */
package com.server.auditor.ssh.client.database.models

import data.Entity

/** A host: its label, address, the group it is in (null at the top) and its own settings rows. */
class HostDBModel(var title: String?, var address: String?, var groupId: Long?) : Entity() {
    var sshConfigId: Long? = null
    var telnetConfigId: Long? = null
    var osName: String? = null

    /** The label, or the address for a host without one. */
    val header: String?
        get() = if (title.isNullOrEmpty()) address else title
}
