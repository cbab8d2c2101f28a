package com.server.auditor.ssh.client.vaults.conflicts

import java.io.Serializable

/** An item that can't move to the target vault as it is: its id, class and the vault it is in. */
data class ConflictsArgData(val id: Long, val type: String, val encryptedWith: Long?) : Serializable

/** An item to move to the target vault: its id and class. */
data class SourceEntitiesArgData(val id: Long, val type: String) : Serializable
