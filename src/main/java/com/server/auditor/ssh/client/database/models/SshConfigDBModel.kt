package com.server.auditor.ssh.client.database.models

import data.Entity

/**
 * The SSH settings of a host or group. A null value is not set here and comes from the parent
 * group. environmentVariables holds name=value lines.
 */
class SshConfigDBModel(
    var port: Int? = null,
    var useMosh: Boolean? = null,
    var moshServerCommand: String? = null,
    var charset: String? = null,
    var colorScheme: String? = null,
    var useAgentForwarding: Boolean? = null,
    var startupSnippetId: Long? = null,
    var proxyId: Long? = null,
    var identityId: Long? = null,
    var environmentVariables: String? = null,
) : Entity()
