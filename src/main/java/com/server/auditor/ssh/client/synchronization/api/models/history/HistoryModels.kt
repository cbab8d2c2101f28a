package com.server.auditor.ssh.client.synchronization.api.models.history

import app.sync.HistoryConnection
import app.sync.HostInteraction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Local history sent to the server; from/to bound the server ids to send back. */
@Serializable
data class PostHistoryConnectionsRequest(
    @SerialName("history_connections") val historyConnections: List<HistoryConnection>,
    @SerialName("host_interactions") val hostInteractions: List<HostInteraction>,
    val from: Long?,
    val to: Long?,
)

/** Ids of the connections the clear call deleted, and the id of the last deletion. */
@Serializable
data class ClearHistoryConnectionsResponse(
    @SerialName("delete_history_connection_ids") val deleteHistoryConnectionIds: List<Long>,
    @SerialName("deleted_item_last_id") val deletedItemLastId: Long? = null,
)
