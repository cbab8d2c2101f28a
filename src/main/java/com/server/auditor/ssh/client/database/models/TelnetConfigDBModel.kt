package com.server.auditor.ssh.client.database.models

import data.Entity

/** The telnet settings of a host or group; a null value comes from the parent group. */
class TelnetConfigDBModel(
    var port: Int? = null,
    var charset: String? = null,
    var colorScheme: String? = null,
    var identityId: Long? = null,
) : Entity()
