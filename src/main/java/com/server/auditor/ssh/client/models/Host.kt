package com.server.auditor.ssh.client.models

import types.ConnectionType
import java.io.Serializable

/**
 * A host to connect to: a stored one has its id; a local one (a directory of this device) has the
 * directory's URI as its local path.
 */
open class Host(
    val id: Long?,
    val alias: String,
    val type: ConnectionType,
    val localPath: String? = null,
) : Serializable
