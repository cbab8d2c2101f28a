/*
 * Drives the History screen, opened from the drawer, against the local connection store and
 * SignedInApi's server. Stored LastConnection rows are listed under day headers with the newest
 * day first, and the tests cover that view, deleting a selection, pull to refresh and clearing
 * everything. The rows helper polls the adapter until it holds the expected count and then lays
 * the list out, so every row has a bound view holder to read.
 */
package app.history2

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import entities.LastConnection
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.sync.HistoryConnection
import app.sync.HistorySyncRepository
import di.AppServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import standin.SignedInApi
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.HostCryptoProvider
import utils.DateHelper

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    @get:Rule
    val api = SignedInApi()

    /** Posts a connection to the stand-in server, as another device of the account would. */
    private fun postToServer(address: String, connectedAt: String) = runBlocking {
        // runBlocking makes the post finish before the test continues, so the server already holds
        // the entry when the screen loads or refreshes.
        HistorySyncRepository(AppServiceLocator.INSTANCE.syncApiClientFactory, Dispatchers.IO)
            .fetchHistoryConnections(listOf(HistoryConnection(address = address, connectedAt = connectedAt)), emptyList(), null, null)
    }

    /**
     * Every connection is for user root on port 22, so an entry without an alias is shown as
     * "root@host:22".
     */
    private fun connection(host: String, alias: String?, createdAt: String) =
        LastConnection(null, host, 22, "root", alias, "ssh", "linux", createdAt, LastConnection.STATUS_NEW)

    /** Starts the program and opens History from the drawer; returns the activity. */
    private fun openHistory(): SshNavigationDrawerActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
            shadowOf(splash).nextStartedActivity).setup().get()
        // The drawer menu action opens History the same way a tap on the item does, and idle then
        // runs the resulting fragment transaction.
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_history, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun list(activity: SshNavigationDrawerActivity): RecyclerView =
        activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView().findViewById(R.id.recycler_view)

    /** Waits for the history loader and returns the rows shown (header and entry texts). */
    private fun rows(activity: SshNavigationDrawerActivity, count: Int): List<String> {
        val list = list(activity)
        // Up to 500 rounds of 10 ms, about five seconds; if the count is never reached, the loop
        // just ends and the rows read are whatever the adapter holds.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == count) break
            Thread.sleep(10)
        }
        list.measure(0, 0)
        // A tall layout binds every row, because findViewHolderForAdapterPosition returns null for
        // positions that are not laid out.
        list.layout(0, 0, 1000, 5000)
        // Entry rows carry an item_title view; a header row has none and is itself the TextView.
        return (0 until list.adapter!!.itemCount).map { i ->
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            (row.findViewById<TextView>(R.id.item_title) ?: row as TextView).text.toString()
        }
    }

    /**
     * The expected header text is computed through DateHelper rather than written out, so it
     * matches the label that helper gives the day.
     */
    private fun day(date: String) = DateHelper.getDayLabel(DateHelper.parseDate(date).time).toString()

    @Test
    fun showsStoredConnectionsGroupedByDay() {
        val store = HostCryptoProvider.getInstance()
        store.save(connection("alpha.example", "Alpha", "2026-03-01T09:00:00"))
        store.save(connection("beta.example", null, "2026-03-02T10:00:00"))
        store.save(connection("gamma.example", "Gamma", "2026-03-02T11:30:00"))

        // Three connections over two days give two headers plus three entries; within 2026-03-02,
        // Gamma at 11:30 comes before beta at 10:00.
        val rows = rows(openHistory(), 5)

        assertEquals(listOf(day("2026-03-02T00:00:00"), "Gamma", "root@beta.example:22",
            day("2026-03-01T00:00:00"), "Alpha"), rows)
    }

    @Test
    fun deletingSelectedConnectionsRemovesThemFromListAndDatabase() {
        val store = HostCryptoProvider.getInstance()
        store.save(connection("alpha.example", "Alpha", "2026-03-01T09:00:00"))
        store.save(connection("beta.example", "Beta", "2026-03-02T10:00:00"))
        store.save(connection("gamma.example", "Gamma", "2026-03-02T11:30:00"))
        val activity = openHistory()
        rows(activity, 5)
        val list = list(activity)

        // A long click on position 1 (Gamma) starts a selection and a click on position 4 (Alpha)
        // adds to it; deleting both also drops the now empty 2026-03-01 header, which leaves two
        // rows.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.delete, 0)

        assertEquals(listOf(day("2026-03-02T00:00:00"), "Beta"), rows(activity, 2))
        assertEquals(listOf("Beta"), store.getAllEntries().map { it.alias })
    }

    @Test
    fun pullToRefreshFetchesHistoryPostedToTheServer() {
        val activity = openHistory()
        // The empty list is awaited first, so the entry can only appear through the refresh.
        rows(activity, 0)
        postToServer("ssh://root@delta.example:2222", "2026-03-03T08:00:00")

        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, in place of a pull gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        assertEquals(listOf(day("2026-03-03T00:00:00"), "root@delta.example:2222"), rows(activity, 2))
    }

    @Test
    fun clearAllEmptiesTheListAndTheServerHistory() {
        postToServer("ssh://root@delta.example:22", "2026-03-03T08:00:00")
        val activity = openHistory()
        rows(activity, 2)

        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.clear_all_connections, 0)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertEquals(emptyList<String>(), rows(activity, 0))
        // The server's history may be emptied after the list updates, so it is polled for up to
        // about five seconds.
        for (i in 0 until 500) {
            if (api.account.history.isEmpty()) break
            Thread.sleep(10)
        }
        assertTrue(api.account.history.isEmpty())
        assertTrue(HostCryptoProvider.getInstance().getAllEntries().isEmpty())
    }
}
