/*
 * Sends a team invite through InviteSender against SignedInApi's server, then reads back pending
 * invites and team members from the locator's repositories.
 */
package app.teams

import di.AppServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class TeamInvitesTest {
    @get:Rule val api = SignedInApi()

    private val locator = AppServiceLocator.INSTANCE
    private val sender = InviteSender(locator.syncApiClientFactory, locator.primaryDispatcher)

    @Test
    fun anInviteSentByTheTeamOwnerIsListedAsPending() = runBlocking {
        // Before the account owns a team, the invite fails with an empty message.
        assertEquals(InviteSender.InviteResult.Failed(""), sender.sendInvite("bob@example.com", "member"))

        api.server.createTeam(api.account)
        assertEquals(InviteSender.InviteResult.Success, sender.sendInvite("bob@example.com", "member"))

        val pending = locator.pendingInvitesRepository.fetchPendingInvites() as PendingInvitesRepository.PendingInvitesResult.Success
        // The invite shows as pending with its role, while the member list holds only the owner's
        // email.
        assertEquals(listOf("bob@example.com" to "member"), pending.inviteResponse.objects.map { it.email to it.role })
        val members = locator.teamMembersRepository.fetchTeamMembers() as TeamMembersRepository.TeamMembersResult.Success
        assertEquals(listOf("ada@example.com"), members.inviteResponse.objects.map { it.email })
    }
}
