/*
 * Checks PasswordBreachChecker against the server's breach endpoint. A known password gives
 * Breached and logs an analytics event, an unknown one gives Clean, and with the server stopped
 * the result is Skipped rather than a failure. The checker uses the real repository, client
 * factory and primary dispatcher, and the rule has pointed the breach base URL at its server.
 */
package password

import app.analytics.AvoAnalytics
import app.sync.PasswordBreachRepository
import com.server.auditor.ssh.client.synchronization.retrofit.PasswordBreachApiClientFactory
import encoding.HexCodec
import di.AppServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class PasswordBreachCheckerTest {
    @get:Rule val api = SignedInApi()

    private val checker = PasswordBreachChecker(
        PasswordBreachRepository(PasswordBreachApiClientFactory(), AppServiceLocator.INSTANCE.primaryDispatcher),
        AvoAnalytics.getInstance(),
    )

    /**
     * checkBreach takes the password as the bytes of its hex text, so "ab" becomes the text "6162"
     * and then that text's bytes.
     */
    private fun check(password: String) = runBlocking {
        checker.checkBreach(HexCodec.encode(password.toByteArray()).toByteArray())
    }

    @Test
    fun aKnownBreachedPasswordIsBreachedAndAnUnknownOneClean() {
        assertEquals(PasswordBreachChecker.BreachResult.Breached, check("password"))
        // The Breached result leaves this as the last analytics event.
        assertEquals("Password Checked YES", AvoAnalytics.getInstance().events.last())
        assertEquals(PasswordBreachChecker.BreachResult.Clean, check("violet quartz lantern 42"))
    }

    @Test
    fun anUnreachableServerSkipsTheCheck() {
        // The server is stopped before the check so its call cannot be answered.
        api.server.stop()
        assertEquals(PasswordBreachChecker.BreachResult.Skipped, check("password"))
    }
}
