/*
 * Checks that going on with Starter from the ended-trial page leads to the deactivation screen and
 * finishes the page. It then checks that a freshly started program's drawer header shows the
 * Starter badge where it showed the trial badge before.
 */
package trial

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class ProTrialDeactivationTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun goingOnWithStarterDeactivatesProAndTheAccountShowsStarter() {
        val main = startWithEndedProTrial(api)
        assertTrue(main.headerShows(R.id.header_trial_badge))

        val endOfTrial = openEndOfTrial(main, EndOfTrialActivity.Mode.GoPremium)
        assertEquals("Your Pro trial has ended", endOfTrial.text(R.id.title))
        endOfTrial.click(R.id.secondary_button)
        assertEquals(R.id.proSuccessfullyDeactivatedScreen, endOfTrial.navController.currentDestination?.id)
        assertEquals("Pro is deactivated", endOfTrial.text(R.id.title))
        endOfTrial.click(R.id.primary_button)
        assertTrue(endOfTrial.isFinishing)

        // startProgram builds a new main activity, so its header is read only after the change.
        assertTrue(startProgram().headerShows(R.id.header_starter_badge))
    }
}
