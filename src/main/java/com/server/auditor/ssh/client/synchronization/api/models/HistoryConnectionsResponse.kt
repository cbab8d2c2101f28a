package com.server.auditor.ssh.client.synchronization.api.models

import app.sync.DeleteHistoryConnectionId
import app.sync.HistoryConnection
import app.sync.HostInteraction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The server's history: connections and host interactions, plus what was deleted since. */
@Serializable
data class HistoryConnectionsResponse(
    @SerialName("history_connections") val historyConnections: List<HistoryConnection>,
    @SerialName("host_interactions") val hostInteractions: List<HostInteraction>,
    @SerialName("delete_history_connection_ids") val deleteHistoryConnectionIds: List<DeleteHistoryConnectionId>,
    @SerialName("deleted_item_last_id") val deletedItemLastId: Long? = null,
)
