/*
 * List replies for pending invites and team members: each wraps its entries in objects, and an
 * entry lacking id, email or role fails to decode.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import kotlinx.serialization.Serializable

@Serializable
data class PendingInvite(val id: Long, val email: String, val role: String)

@Serializable
data class ListPendingInvitesResponse(val objects: List<PendingInvite>)

@Serializable
data class TeamMember(val id: Long, val email: String, val role: String)

@Serializable
data class ListTeamMembersResponse(val objects: List<TeamMember>)
