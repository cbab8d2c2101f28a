/*
 * Starts from a signed-in account whose Pro trial has ended and opens the end-of-trial flow in
 * CreateTeamTrial mode with a team name and two invitations. It then checks what the SignedInApi
 * account holds: the team, its invites with their roles in order, and its trial end. That trial
 * end must also appear in the page's message and, after a sync, in local storage.
 */
package trial

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity.Mode
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi
import java.text.DateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CreateTeamTrialTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun theTeamIsCreatedItsTrialActivatedAndTheGivenPeopleInvited() {
        val main = startWithEndedProTrial(api)
        val invites = listOf(TeamMemberInvitation("ann@example.com", "member"), TeamMemberInvitation("bob@example.com", "admin"))

        val page = openEndOfTrial(main, Mode.CreateTeamTrial("Ops", invites))
        // Polls until the message has any text, for waitFor's ten-second default at most, before
        // the page is read.
        waitFor { page.text(R.id.message).isNotEmpty() }
        assertEquals("Your team is ready", page.text(R.id.title))
        val team = api.account.team!!
        assertEquals("Ops", team.name)
        assertEquals(listOf("ann@example.com" to "member", "bob@example.com" to "admin"),
            team.invites.map { (it["email"] as JsonPrimitive).content to (it["role"] as JsonPrimitive).content })
        val until = team.trialValidUntil!!
        // The expected date uses the JVM's default locale in LONG style, so the page must format
        // it the same way for the strings to match.
        assertEquals("Your trial runs until ${DateFormat.getDateInstance(DateFormat.LONG).format(Date.from(until))}.",
            page.text(R.id.message))

        syncAccount()
        assertEquals(until.toString(), TermiusStorage.getInstance().insensitiveKeyValueRepository
            .getString("team_subscription_valid_until", null))
        page.click(R.id.primary_button)
        assertTrue(page.isFinishing)
    }
}
