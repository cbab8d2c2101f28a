package com.server.auditor.ssh.client.navigation.chainhosts

/** A host of the chain as its row shows it. */
class HostChainHolder(val hostId: Long, val title: String, val address: String)
