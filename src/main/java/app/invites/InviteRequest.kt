package app.invites

import kotlinx.serialization.Serializable

/** A team invitation: who is invited and with which role. */
@Serializable
data class InviteRequest(val email: String, val role: String)
