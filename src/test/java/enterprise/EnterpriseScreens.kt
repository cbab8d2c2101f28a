/*
 * Checks two enterprise screens for a signed-in user whose team belongs to an enterprise.
 * EnterpriseTeamMember's @Before adds a manager account with a full name, creates a team owned by
 * it with an enterprise plan, and puts the signed-in account in that team. Tests then change the
 * account or the manager on the SignedInApi rule's server and call sync(). sync() runs the app's
 * profile and bulk sync to completion and then idles the main looper, so the open screen shows the
 * new state. Each test reads the composed texts, writes a screenshot, and checks how the screen
 * moves on: by finishing, or by starting the waiting-for-access screen.
 */
package enterprise

import android.os.Looper
import app.di.DatabaseHolder
import app.sync.EnterpriseStatusStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseContinueOnDesktopScreen
import com.server.auditor.ssh.client.ui.enterprise.presentation.EnterpriseWaitingForAccessScreen
import compose.composedTexts
import compose.writeScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.SignedInApi
import standin.SyncApiServer
import java.time.Duration
import java.time.Instant

/**
 * The enterprise screens the debug panel opens, for a user of an enterprise team whose manager is Grace. A
 * class a screen, as each test class runs in a JVM of its own (the locator keeps its first storage).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
abstract class EnterpriseTeamMember {

    @get:Rule
    val api = SignedInApi()
    /**
     * It is set in joinEnterpriseTeam, which JUnit runs before every test body that reads it.
     */
    protected lateinit var manager: SyncApiServer.Account

    @Before
    fun joinEnterpriseTeam() {
        manager = api.server.addAccount("grace@example.com", "manager-key")
        manager.fullName = "Grace Hopper"
        // createTeam also sets the manager's own team, so the manager is the team's owner and
        // counts as a member.
        val team = api.server.createTeam(manager)
        team.enterprisePlan = "Enterprise"
        // Joining the signed-in account to the same team is what makes the synced account data
        // carry the enterprise and the owner's details.
        api.account.team = team
    }

    protected fun sync() {
        // join() inside runBlocking waits until the sync job ends, so the stored state is final
        // before idling.
        runBlocking { DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join() }
        idle()
    }

    /**
     * idleFor moves the looper clock 500 ms ahead, so tasks due within that window run too, not
     * only those due now.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * The manager's last activity is set to now minus ago, or cleared on null, and the sync then
     * brings the new value to the app.
     */
    protected fun lastSeen(ago: Duration?) {
        manager.lastActiveAt = ago?.let { Instant.now().minus(it) }
        sync()
    }

}

class EnterpriseWaitingForAccessTest : EnterpriseTeamMember() {
    @Test
    fun waitingForAccessShowsTheManagerAndWhenTheyWereLastSeenAfterEachSync() {
        // Without team access, the synced account reports no team, which keeps the user on the
        // waiting screen.
        api.account.hasTeamAccess = false
        // 185 minutes is 3 hours 5 minutes and must read "Last seen 3 hours ago". Below, 50 hours
        // must read "2 days ago", and 20 minutes "recently".
        lastSeen(Duration.ofMinutes(185))
        val screen = Robolectric.buildActivity(EnterpriseWaitingForAccessScreen::class.java).setup().get()
        idle()
        assertTrue(composedTexts(screen).toString(), "Grace Hopper" in composedTexts(screen))
        assertTrue(composedTexts(screen).toString(), "Last seen 3 hours ago" in composedTexts(screen))
        writeScreen(screen, "enterprise-waiting-for-access")

        lastSeen(Duration.ofHours(50))
        assertTrue(composedTexts(screen).toString(), "Last seen 2 days ago" in composedTexts(screen))
        lastSeen(Duration.ofMinutes(20))
        assertTrue(composedTexts(screen).toString(), "Last seen recently" in composedTexts(screen))
        // With no last-activity time, the "Last seen" line must go while the manager's name stays.
        lastSeen(null)
        assertTrue(composedTexts(screen).toString(), composedTexts(screen).none { it.startsWith("Last seen") })
        assertTrue("Grace Hopper" in composedTexts(screen))

        // Signed in on a desktop app, the introduction is completed, with or without team access.
        api.account.hasDesktopDevice = true
        sync()
        assertTrue(screen.isFinishing)
    }

}

class EnterpriseContinueOnDesktopTest : EnterpriseTeamMember() {
    @Test
    fun continueOnDesktopShowsItsContentMovesOnAfterASyncAndBackDismissesTheIntroduction() {
        // The sync runs before the screen opens, so it starts with team access on.
        sync()
        val screen = Robolectric.buildActivity(EnterpriseContinueOnDesktopScreen::class.java).setup().get()
        idle()
        assertTrue(composedTexts(screen).toString(), "Continue on desktop" in composedTexts(screen))
        writeScreen(screen, "enterprise-continue-on-desktop")
        // the manager takes the account's team access away: the next sync moves on to waiting for it
        api.account.hasTeamAccess = false
        sync()
        // If nothing was started, the safe calls give null and the comparison fails.
        assertEquals(EnterpriseWaitingForAccessScreen::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        assertTrue(screen.isFinishing)

        // Once access is restored, a newly opened screen must stay open until back is pressed.
        api.account.hasTeamAccess = true
        sync()
        val again = Robolectric.buildActivity(EnterpriseContinueOnDesktopScreen::class.java).setup().get()
        idle()
        assertFalse(again.isFinishing)
        again.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(again.isFinishing)
        // A new EnterpriseStatusStorage over the same repository reads what the screen stored when
        // it was dismissed.
        val storage = EnterpriseStatusStorage(TermiusStorage.getInstance().insensitiveKeyValueRepository, Dispatchers.IO)
        assertTrue(storage.isIntroductionDismissed())
    }
}
