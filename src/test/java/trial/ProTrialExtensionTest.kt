/*
 * Extends an ended Pro trial from the end-of-trial page. It checks the new end on the server
 * account, on the page, and in local storage after a sync. The page is then opened again, and the
 * second request must be refused with a message while the date stays put.
 */
package trial

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi
import java.text.DateFormat
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ProTrialExtensionTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun anEndedTrialIsExtendedOnceAndASecondRequestIsRefused() {
        val main = startWithEndedProTrial(api)

        val endOfTrial = openEndOfTrial(main, EndOfTrialActivity.Mode.GoPremium)
        endOfTrial.click(R.id.primary_button)
        // Polls, because the screen changes only after the extension reply arrives, which one
        // settle may not cover.
        waitFor { endOfTrial.navController.currentDestination?.id == R.id.trialExtendedScreen }
        syncAccount()
        val extendedUntil = api.account.trialValidUntil!!
        // A date later than now plus six days shows the end moved well past the day-old expiry.
        assertTrue(extendedUntil.isAfter(Instant.now().plus(6, ChronoUnit.DAYS)))
        assertEquals(R.id.trialExtendedScreen, endOfTrial.navController.currentDestination?.id)
        val date = DateFormat.getDateInstance(DateFormat.LONG).format(Date.from(extendedUntil))
        assertEquals("Your trial runs until $date.", endOfTrial.text(R.id.message))
        assertEquals(extendedUntil.toString(), TermiusStorage.getInstance().insensitiveKeyValueRepository
            .getString("personal_subscription_valid_until", null))
        endOfTrial.click(R.id.primary_button)
        assertTrue(endOfTrial.isFinishing)

        val again = openEndOfTrial(main, EndOfTrialActivity.Mode.GoPremium)
        again.click(R.id.primary_button)
        waitFor { again.showsText("This account can't extend its trial.") }
        assertTrue(again.showsText("This account can't extend its trial."))
        assertEquals(R.id.proTrialExtensionRequest, again.navController.currentDestination?.id)
        // Compared with the first extension's instant, so a refused request must leave it
        // unchanged.
        assertEquals(extendedUntil, api.account.trialValidUntil)
    }
}
