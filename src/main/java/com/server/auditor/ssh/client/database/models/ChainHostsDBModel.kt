package com.server.auditor.ssh.client.database.models

import data.Entity

/** The jump chain of an SSH config: the local ids of its hosts, in order. */
class ChainHostsDBModel(val sshConfigId: Long, var hostIds: List<Long>) : Entity()
