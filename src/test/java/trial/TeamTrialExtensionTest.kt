/*
 * Creates a team whose trial ended yesterday, starts the program, and puts two groups and three
 * hosts in the local database. It opens the team trial extension request and expects the page to
 * show those counts and the team's trial to move past six days from now. It also expects the new
 * end in local storage after a sync, and a second request to be declined without moving the date.
 */
package trial

import android.widget.TextView
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity.Mode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class TeamTrialExtensionTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun theStoredGroupsAndHostsAreCountedAndTheTrialIsExtendedOnce() {
        val team = api.server.createTeam(api.account)
        team.trialValidUntil = Instant.now().minus(1, ChronoUnit.DAYS)
        val main = startProgram()
        val database = DatabaseHolder.getInstance()
        listOf("Web", "Databases").forEach { database.groupDBAdapter.insert(GroupDBModel(it)) }
        listOf("a", "b", "c").forEach { database.hostDBAdapter.insert(HostDBModel(it, "$it.example", null)) }

        val page = openEndOfTrial(main, Mode.RequestTeamTrialExtension)
        // Safe calls give null while the counts view is not yet in the layout, so the wait just
        // keeps polling.
        val hostsShared = { page.findViewById<TextView>(R.id.hosts_created)?.text?.toString() }
        // Waits up to sixty seconds, six times waitFor's default.
        waitFor(60000) { hostsShared() == "3 hosts shared" }
        assertEquals("3 hosts shared", hostsShared())
        assertEquals("2 groups shared", page.text(R.id.groups_created))
        waitFor(60000) { page.navController.currentDestination?.id == R.id.trialExtendedScreen }
        assertEquals(R.id.trialExtendedScreen, page.navController.currentDestination?.id)
        syncAccount()
        val extendedUntil = team.trialValidUntil!!
        assertTrue(extendedUntil.isAfter(Instant.now().plus(6, ChronoUnit.DAYS)))
        assertEquals(extendedUntil.toString(), TermiusStorage.getInstance().insensitiveKeyValueRepository
            .getString("team_subscription_valid_until", null))

        val again = openEndOfTrial(main, Mode.RequestTeamTrialExtension)
        waitFor(60000) { again.navController.currentDestination?.id == R.id.trialExtensionRejectedScreen }
        assertEquals("Extension declined", again.text(R.id.title))
        // Compared with the first extension's instant, so the declined request must leave it as it
        // was.
        assertEquals(extendedUntil, team.trialValidUntil)
    }
}
