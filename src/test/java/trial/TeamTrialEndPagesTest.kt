/*
 * Covers the end-of-trial modes for team accounts, with one test in each class. Each test opens
 * EndOfTrialActivity in a mode straight from a started program and presses its buttons. It then
 * checks the texts, whether the activity finishes, the intents it starts, a stored flag and the
 * recorded analytics events.
 */
package trial

import android.app.Activity
import android.content.Intent
import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity.Mode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SignedInApi
import storage.KeyValueStore

/** The button syncs and leaves the page open while the account keeps its status, and closes it once the status changed. */
private fun assertClosesOnceStatusChanged(api: SignedInApi, page: Activity, buttonId: Int, newStatus: String) {
    page.click(buttonId)
    // The unchanged status gets three seconds to close the page by mistake. The second wait uses
    // waitFor's ten-second default.
    waitFor(3000) { page.isFinishing }
    assertFalse(page.isFinishing)

    api.account.planType = newStatus
    page.click(buttonId)
    waitFor { page.isFinishing }
    assertTrue(page.isFinishing)
}

/**
 * Reads isTrialPromoShowed from the insensitive key-value repository, the flag these tests treat
 * as the trial's end having been handled.
 */
private fun trialEndHandled() = KeyValueStore(TermiusStorage.getInstance().insensitiveKeyValueRepository).isTrialPromoShowed()

@RunWith(RobolectricTestRunner::class)
class TeamTrialDeactivatedTest {
    @Test
    fun onlyGoingOnWithStarterMarksTheTrialsEndHandled() {
        // This class has no SignedInApi rule, unlike the others in this file.
        val main = startProgram()
        val pro = openEndOfTrial(main, Mode.TeamTrialDeactivated(EndOfTeamTrialTargetAction.DowngradeToProPlan))
        assertEquals("Your account goes on with the Pro plan.", pro.text(R.id.message))
        pro.click(R.id.primary_button)
        assertTrue(pro.isFinishing)
        // Going on with Pro finishes the page but leaves the flag unset. Only the Starter choice
        // below sets it.
        assertFalse(trialEndHandled())

        val starter = openEndOfTrial(main, Mode.TeamTrialDeactivated(EndOfTeamTrialTargetAction.DowngradeToStarterPlan))
        assertEquals("Your account goes on with the free Starter plan.", starter.text(R.id.message))
        starter.click(R.id.primary_button)
        assertTrue(starter.isFinishing)
        assertTrue(trialEndHandled())
    }
}

@RunWith(RobolectricTestRunner::class)
class TeamTrialAwaitingDowngradeTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun tryAgainClosesOnlyOnceTheDowngradeWentThroughAndSupportOpensItsPage() {
        api.account.planType = "Team Trial owner expired"
        val main = startProgram()
        val page = openEndOfTrial(main, Mode.TeamTrialOwnerAwaitingDowngrade)
        page.click(R.id.secondary_button)
        // Support starts an ACTION_VIEW intent, which is taken from the page's shadow.
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).nextStartedActivity.action)
        assertClosesOnceStatusChanged(api, page, R.id.primary_button, "Starter")
    }
}

@RunWith(RobolectricTestRunner::class)
class ExpiredTeamOwnerTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun checkAgainClosesOnceTheTeamIsRenewed() {
        api.account.planType = "Team owner expired"
        val page = openEndOfTrial(startProgram(), Mode.ExpiredTeamOwner)
        assertEquals("Your team subscription has expired", page.text(R.id.title))
        assertClosesOnceStatusChanged(api, page, R.id.secondary_button, "Team owner")
        // One page-shown event, then one team info request per press of the secondary button,
        // which was pressed twice.
        assertEquals(listOf("Team Expired Screen Shown", "Team Info Requested", "Team Info Requested"),
            AvoAnalytics.getInstance().events.filter { it.startsWith("Team") })
    }
}

@RunWith(RobolectricTestRunner::class)
class ExpiredEnterpriseBasicTest {
    @Test
    fun upgradeShowsTheChoicesAndContactSalesOpensItsPage() {
        val page = openEndOfTrial(startProgram(), Mode.ExpiredEnterpriseBasic)
        page.click(R.id.primary_button)
        assertEquals("Talk to us to choose the plan that fits your team.", page.text(R.id.message))
        // The second page puts contact sales on the same primary button id, so the same id is
        // clicked again.
        page.click(R.id.primary_button)
        assertEquals("https://sales.example/", shadowOf(page).nextStartedActivity.dataString)
        // Only events starting with Expired or Upgrade are compared: one page show and one upgrade
        // click.
        assertEquals(listOf("Expired Screen Shown", "Upgrade Clicked"),
            AvoAnalytics.getInstance().events.filter { it.startsWith("Expired") || it.startsWith("Upgrade") })
        page.click(R.id.secondary_button)
        assertTrue(page.isFinishing)
    }
}
