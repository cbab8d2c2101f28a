/*
 * Starts the program the way a device does, splash screen first and then the drawer activity from
 * the intent the splash started, and checks which of the drawer's account headers is visible. In
 * the signed-in tests, SignedInApi sets up the account before the profile and bulk sync runs, so
 * the header reflects the plan and name that sync fetched. Headers are matched by their view type,
 * their child views by id, and visibility decides what counts as shown.
 */
package app.drawer

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di.DatabaseHolder
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.widget.FreeAccountMenuHeader
import com.server.auditor.ssh.client.widget.NoAccountMenuHeader
import com.server.auditor.ssh.client.widget.PaidAccountMenuHeader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SignedInApi

// One class per test: each runs in a JVM of its own (see the pom), as the locator's singletons
// keep the storage of the first Application.

/** Starts the program (splash, then the main activity) and returns the drawer. */
private fun startProgram(): NavigationView {
    // The main activity is built from the splash's next started intent, so it receives whatever
    // extras the splash passed on.
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
        shadowOf(splash).nextStartedActivity).setup().get()
    // Idling the main looper runs the work posted during setup before the drawer is read.
    shadowOf(Looper.getMainLooper()).idle()
    return main.findViewById(R.id.navigation_view)
}

/** Starts the program, runs the bulk account sync against the stand-in API; returns the header shown. */
private fun headerAfterSync(): View {
    val drawer = startProgram()
    // join waits for the sync job to end; the following idle then applies header changes that were
    // posted to the main looper.
    runBlocking { DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join() }
    shadowOf(Looper.getMainLooper()).idle()
    return visibleHeader(drawer)
}

/**
 * single throws unless exactly one header is visible, so two headers shown at once fails the test
 * as well.
 */
private fun visibleHeader(drawer: NavigationView): View =
    (0 until drawer.headerCount).map { drawer.getHeaderView(it) }.single { it.visibility == View.VISIBLE }

private fun text(header: View, id: Int) = header.findViewById<TextView>(id).text.toString()

private fun shown(header: View, id: Int) = header.findViewById<View>(id).visibility == View.VISIBLE

@RunWith(RobolectricTestRunner::class)
class NoAccountHeaderTest {
    @Test
    fun withoutAnAccountTheNoAccountHeaderShows() {
        val drawer = startProgram()

        // The drawer always holds three header views, and without a signed-in account the visible
        // one is the no-account header.
        assertEquals(3, drawer.headerCount)
        assertTrue(visibleHeader(drawer) is NoAccountMenuHeader)
    }
}

@RunWith(RobolectricTestRunner::class)
class StarterAccountHeaderTest {
    @get:Rule
    val api = SignedInApi()

    @Test
    fun starterAccountAfterSyncShowsFreeHeaderWithNameAndStarterBadge() {
        api.account.fullName = "Ada Lovelace"

        val header = headerAfterSync()
        assertTrue(header is FreeAccountMenuHeader)
        assertEquals("Ada Lovelace", text(header, R.id.header_display_name))
        // The initials are the first letters of the two words of the full name, so "Ada Lovelace"
        // gives "AL".
        assertEquals("AL", text(header, R.id.header_initials))
        assertTrue(shown(header, R.id.header_starter_badge) && shown(header, R.id.header_upgrade_button))
        assertTrue(!shown(header, R.id.header_trial_badge) && !shown(header, R.id.header_go_pro_label))
    }
}

@RunWith(RobolectricTestRunner::class)
class PaidAccountHeaderTest {
    @get:Rule
    val api = SignedInApi()

    @Test
    fun premiumAccountAfterSyncShowsPaidHeader() {
        api.account.planType = "Premium"

        val header = headerAfterSync()
        assertTrue(header is PaidAccountMenuHeader)
        // No full name is set in this test, so the paid header shows the account's email as its
        // display name.
        assertEquals("ada@example.com", text(header, R.id.header_display_name))
    }
}
