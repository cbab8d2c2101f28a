/*
 * Opens the team vault setup flow in NavigationPopUpWhenLargeActivity the way another activity
 * would, then drives its NavHostFragment straight to the closing screens. It checks their Compose
 * texts, their buttons and how the activity finishes. startFlow must run first because it yields
 * the activity whose nav host open navigates. Both steps idle the main looper, so navigation and
 * composition are done before anything is read.
 */
package teamvault

import android.app.Activity
import android.os.Looper
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.SetupTeamVaultShareEntitiesSectionType
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.NavigationDestination
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination
import compose.clickComposed
import compose.composedTexts
import compose.writeScreen
import generated.SetupTeamVaultSuccessScreenArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The screens that end the team vault setup flow, in the flow's host activity, reached as its (missing) setup
 * screens reach them: the success screen with what the setup did, the network error screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SetupTeamVaultScreensTest {

    /**
     * Advances Robolectric's main looper clock by 500 ms and runs every task due by then, so
     * posted navigation and recomposition have happened before the next read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun startFlow(): NavigationPopUpWhenLargeActivity {
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigationPopUpWhenLargeActivity.navigate(opener, NavigationDestination.SetupTeamVaultFlow(
            SetupTeamVaultFlowStartDestination.Onboarding(emptyList(), "funnel")))
        // Robolectric only records the intent started by navigate on the opener's shadow. The flow
        // activity is built from that recorded intent, so it receives the same destination extras.
        val flow = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, shadowOf(opener).nextStartedActivity)
            .setup().get()
        idle()
        return flow
    }

    /**
     * Navigates the host's controller by destination id. With no args the bundle is null, as for
     * the error screen.
     */
    private fun NavigationPopUpWhenLargeActivity.open(destination: Int, args: SetupTeamVaultSuccessScreenArgs? = null) {
        (supportFragmentManager.findFragmentById(R.id.pop_up_nav_host_fragment) as NavHostFragment).navController
            .navigate(destination, args?.toBundle())
        idle()
    }

    @Test
    fun successShowsTheInvitedCountOrTheMovedEntitiesAndItsButtonFinishesWith1000() {
        val flow = startFlow()
        flow.open(R.id.setupTeamVaultSuccessScreen, SetupTeamVaultSuccessScreenArgs(invitedMembersCount = 3))
        assertTrue(composedTexts(flow).toString(), "Your team vault has been configured" in composedTexts(flow))
        assertTrue(composedTexts(flow).toString(), "3 people have been invited to join your team vault." in composedTexts(flow))

        flow.open(R.id.setupTeamVaultSuccessScreen, SetupTeamVaultSuccessScreenArgs(sharedEntities = arrayOf(
            SetupTeamVaultShareEntitiesSectionType.Hosts(listOf(1L, 2L)),
            SetupTeamVaultShareEntitiesSectionType.Snippets(emptyList()),
            SetupTeamVaultShareEntitiesSectionType.SshKeys(listOf(7L)),
        )))
        val texts = composedTexts(flow)
        assertTrue(texts.toString(), "3 items have been moved to the team vault." in texts)
        // dropWhile skips to the first "Hosts" text, then take(4) reads two label and count pairs.
        // Hosts shows 2 from ids 1 and 2, and SSH keys shows 1 from id 7, which adds up to the 3
        // moved items. Snippets, with no ids, gets no row at all.
        assertEquals(texts.toString(), listOf("Hosts", "2", "SSH keys", "1"),
            texts.dropWhile { it != "Hosts" }.take(4))
        assertFalse(texts.toString(), "Snippets" in texts)
        writeScreen(flow, "setup-team-vault-success")

        // On the success screen back must leave the activity running. Only the Done button
        // finishes it.
        flow.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(flow.isFinishing)
        clickComposed(flow, "Done")
        idle()
        assertTrue(flow.isFinishing)
        // The result code is read from the activity's shadow, which keeps what setResult stored.
        assertEquals(1000, shadowOf(flow).resultCode)
    }

    @Test
    fun networkErrorRetriesOnTheScreenBeforeItOrGoesBack() {
        val flow = startFlow()
        flow.open(R.id.setupTeamVaultNetworkErrorScreen)
        writeScreen(flow, "setup-team-vault-network-error")
        flow.findViewById<Button>(R.id.retry_button).performClick()
        idle()
        // After Retry the error layout's button is gone, so findViewById gives null, and the
        // success screen's text is shown instead.
        assertTrue(flow.findViewById<Button?>(R.id.retry_button) == null)
        assertTrue(composedTexts(flow).toString(), "Your team vault has been configured" in composedTexts(flow))

        // The error screen is opened a second time so that Close can be tried on it.
        flow.open(R.id.setupTeamVaultNetworkErrorScreen)
        flow.findViewById<Button>(R.id.close_button).performClick()
        idle()
        assertTrue(flow.isFinishing)
    }
}
