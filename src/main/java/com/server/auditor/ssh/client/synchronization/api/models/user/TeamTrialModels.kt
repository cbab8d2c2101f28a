/*
 * Bodies of the team creation and team trial calls, with every reply field optional.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateATeamRequest(val name: String)

/**
 * team is null when the reply carries none.
 */
@Serializable
data class CreateATeamResponse(val team: TeamResponse? = null)

/** A team trial as the API reports it: its end and whether it is active yet. */
@Serializable
data class TrialResponse(
    @SerialName("valid_until") val validUntil: String? = null,
    val status: String? = null,
)
