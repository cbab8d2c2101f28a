package keys

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.promo.idle
import com.server.auditor.ssh.client.promo.nextActivity
import com.server.auditor.ssh.client.promo.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyHostSelectorTest {

    private fun rows(activity: Activity): RecyclerView = activity.findViewById<RecyclerView>(R.id.hosts_list).also {
        it.measure(0, 0); it.layout(0, 0, 1000, 2000)
    }

    private fun texts(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    @Test
    fun theStoredHostsAreListedByGroupAndTheChosenHostIdReturns() {
        val main = startMainActivity()
        val db = DatabaseHolder.getInstance()
        val group = GroupDBModel("Prod")
        db.groupDBAdapter.insert(group)
        db.hostDBAdapter.insert(HostDBModel("gateway", "10.0.0.1", null))
        val web = HostDBModel("web", "10.0.0.2", group.idInDatabase)
        db.hostDBAdapter.insert(web)

        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction("sshKeyHostSelector").putExtra("hostId", -1024L))
        val selector = nextActivity(main, NavigationRouterActivity::class.java)
        assertEquals("Choose the host", selector.findViewById<TextView>(R.id.toolbar_title).text.toString())
        var list = rows(selector)
        assertEquals(listOf("Prod /", "gateway"), texts(list))

        list.getChildAt(0).performClick(); idle()
        list = rows(selector)
        assertEquals(listOf("web"), texts(list))
        list.getChildAt(0).performClick(); idle()

        assertTrue(selector.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(selector).resultCode)
        assertEquals(web.idInDatabase, shadowOf(selector).resultIntent.getLongExtra("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID", 0))
    }
}
