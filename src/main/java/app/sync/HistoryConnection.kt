package app.sync

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One connection made from a device; the server gives it an id when it is first posted. */
@Serializable
data class HistoryConnection(
    val id: Long? = null,
    @SerialName("host_id") val hostId: Long? = null,
    val address: String,
    @SerialName("connected_at") val connectedAt: String,
)

/** A host the user worked with and when. */
@Serializable
data class HostInteraction(
    @SerialName("host_id") val hostId: Long,
    @SerialName("interacted_at") val interactedAt: String,
)

/** A history connection the server deleted, with the id of that deletion. */
@Serializable
data class DeleteHistoryConnectionId(
    val id: Long,
    @SerialName("history_connection_id") val historyConnectionId: Long,
)
