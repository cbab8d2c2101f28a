package com.server.auditor.ssh.client.database.models

import data.Entity

/**
 * A port-forwarding rule of a host: type L (local), R (remote) or D (dynamic), the address and
 * port it listens on, and where it forwards to (not for D).
 */
class RuleDBModel(
    var type: String,
    var hostId: Long,
    var label: String? = null,
    var boundAddress: String? = null,
    var localPort: Int? = null,
    var host: String? = null,
    var remotePort: Int? = null,
) : Entity()
