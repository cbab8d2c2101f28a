/*
 * The sealed row type for the members list: a single invite-button object and two data rows that
 * share the name, e-mail, initials and avatar fields.
 */
package com.server.auditor.ssh.client.models

/** A row of the team's members list: the invite button, a pending invitation or a member. */
sealed class TeamMembersItem {
    object InviteButton : TeamMembersItem()

    data class Invitation(
        val name: String,
        val email: String,
        val initials: String,
        val avatarUrl: String?,
        val avatarResId: Int,
        val avatarShape: AvatarShape,
    ) : TeamMembersItem()

    /**
     * Unlike an invitation row, a member row also carries invitationStatus, which is null when
     * nothing is pending.
     */
    data class Member(
        val name: String,
        val email: String,
        val initials: String,
        val avatarUrl: String?,
        val avatarResId: Int,
        val avatarShape: AvatarShape,
        val invitationStatus: InvitationStatus?,
    ) : TeamMembersItem()

    enum class AvatarShape { Circle, Square }
}

/** Where a member's invitation stands, while it isn't accepted. */
enum class InvitationStatus { Pending }
