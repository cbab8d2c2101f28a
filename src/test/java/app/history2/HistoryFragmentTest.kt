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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.HostCryptoProvider
import utils.DateHelper

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    private fun connection(host: String, alias: String?, createdAt: String) =
        LastConnection(null, host, 22, "root", alias, "ssh", "linux", createdAt, LastConnection.STATUS_NEW)

    /** Starts the program and opens History from the drawer; returns the activity. */
    private fun openHistory(): SshNavigationDrawerActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
            shadowOf(splash).nextStartedActivity).setup().get()
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_history, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun list(activity: SshNavigationDrawerActivity): RecyclerView =
        activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView().findViewById(R.id.recycler_view)

    /** Waits for the history loader and returns the rows shown (header and entry texts). */
    private fun rows(activity: SshNavigationDrawerActivity, count: Int): List<String> {
        val list = list(activity)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == count) break
            Thread.sleep(10)
        }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.adapter!!.itemCount).map { i ->
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            (row.findViewById<TextView>(R.id.item_title) ?: row as TextView).text.toString()
        }
    }

    private fun day(date: String) = DateHelper.getDayLabel(DateHelper.parseDate(date).time).toString()

    @Test
    fun showsStoredConnectionsGroupedByDay() {
        val store = HostCryptoProvider.getInstance()
        store.save(connection("alpha.example", "Alpha", "2026-03-01T09:00:00"))
        store.save(connection("beta.example", null, "2026-03-02T10:00:00"))
        store.save(connection("gamma.example", "Gamma", "2026-03-02T11:30:00"))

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

        list.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.delete, 0)

        assertEquals(listOf(day("2026-03-02T00:00:00"), "Beta"), rows(activity, 2))
        assertEquals(listOf("Beta"), store.getAllEntries().map { it.alias })
    }
}
