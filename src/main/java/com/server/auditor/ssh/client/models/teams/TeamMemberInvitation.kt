package com.server.auditor.ssh.client.models.teams

import java.io.Serializable

/** A person to invite to the team, with the role (member or admin) they get. */
data class TeamMemberInvitation(val email: String, val role: String) : Serializable
