package com.server.auditor.ssh.client.synchronization.api.models.bulk

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** The entities the user shares with the team, as the server holds them (encrypted). */
@Serializable
data class BulkModelFullData(
    val groups: List<JsonObject> = emptyList(),
    val hosts: List<JsonObject> = emptyList(),
)
