package keys

import android.app.Activity
import android.os.Looper
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.menu.HostMenuController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.promo.waitFor
import knownhosts.KnownHostList
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SignedInApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KnownHostMenuTest {
    @get:Rule val api = SignedInApi()

    private val ids = listOf(R.id.add_to_host, R.id.delete, R.id.move_to_vault)

    private fun menuFor(controller: HostMenuController, selected: List<Int>): Menu {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val menu = PopupMenu(activity, View(activity)).menu
        ids.forEach { menu.add(0, it, 0, "") }
        controller.prepareMenu(menu, selected)
        return menu
    }

    /** Lets the checks' requests to the stand-in API and their results on the main thread finish. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    private fun visible(menu: Menu) = ids.map { menu.findItem(it).isVisible }

    @Test
    fun deleteAndMoveNeedTheVaultKeyAndAddToHostAKnownHostOutsideTheHosts() {
        val controller = HostMenuController()
        controller.setContainers(listOf(
            KnownHostList.Container(KnownHostList.KnownHost("personal.example", null, false)),
            KnownHostList.Container(KnownHostList.KnownHost("team.example", 7L, true)),
        ))
        val personal = menuFor(controller, listOf(0))
        waitFor { visible(personal) == listOf(true, true, true) }

        val team = menuFor(controller, listOf(1))
        settle()
        assertEquals(listOf(false, false, false), visible(team))

        api.account.vaultKeys[7L] = "sealed-team-key"
        val both = menuFor(controller, listOf(0, 1))
        waitFor { visible(both) == listOf(false, true, true) }
    }
}
