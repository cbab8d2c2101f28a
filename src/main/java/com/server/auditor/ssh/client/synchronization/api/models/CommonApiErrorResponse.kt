package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The body of a refused REST call: the server's message for the user. */
@Serializable
data class CommonApiErrorResponse(
    @SerialName("error_message") val errorMessage: String? = null,
)

/** The body of a 400 reply; the message sits beside the per-field errors, which are not read. */
@Serializable
data class CommonBadRequestResponse(
    @SerialName("error_message") val errorMessage: String? = null,
)
