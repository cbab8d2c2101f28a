package app.ui.telnet

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.navigation.EntityEditor
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import hosteditor.RootFragmentHolder
import hosts.idle
import hosts.startEntityEditor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class GroupSshProPickersTest {

    @get:Rule
    val api = SignedInApi()

    private val db get() = DatabaseHolder.getInstance()

    /** The account's own sync, which turns Pro on for a Premium plan. */
    private fun syncAccount() {
        runBlocking { db.syncServiceHelper.startProfileAndBulkSync().join() }
        for (i in 0 until 500) {
            if (TermiusStorage.getInstance().isProModeActive) break
            Thread.sleep(10)
        }
    }

    private fun openSection(beforeStart: () -> Unit) = startEntityEditor {
        beforeStart()
        putExtra(EntityEditor.EXTRA_SCREEN, EntityEditor.SCREEN_GROUP_SETTINGS)
        putExtra(RootFragmentHolder.EXTRA_GROUP_ID, db.groupDBAdapter.insert(GroupDBModel("Servers")))
    }

    private fun pick(editor: EntityEditor, listId: Int, title: String) {
        val rows = editor.findViewById<LinearLayout>(listId)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == title }.performClick()
        idle()
    }

    @Test
    fun aProxySnippetAndVariableMadeInTheirEditorsAreShownInTheSection() {
        api.account.planType = "Premium"
        val editor = openSection {
            syncAccount()
            db.proxyDBAdapter.insert(ProxyDBModel("http", "proxy.example", 3128))
            db.snippetDBAdapter.insert(SnippetDBModel("uptime", "uptime"))
        }
        assertTrue(TermiusStorage.getInstance().isProModeActive)

        editor.findViewById<View>(R.id.proxy_address).performClick()
        idle()
        pick(editor, R.id.proxies_list, "http proxy.example:3128")
        assertEquals("proxy.example:3128", editor.findViewById<TextView>(R.id.proxy_address).text.toString())

        editor.findViewById<View>(R.id.startup_snippet).performClick()
        idle()
        pick(editor, R.id.snippets_list, "uptime")
        assertEquals("uptime", editor.findViewById<TextView>(R.id.startup_snippet).text.toString())

        // A variable made in the variable editor is added to the section.
        val variables = editor.findViewById<ViewGroup>(R.id.environment_variables_editor)
        (variables.getChildAt(1) as Button).performClick()
        idle()
        editor.findViewById<EditText>(R.id.variable_name).setText("lang")
        editor.findViewById<EditText>(R.id.variable_value).setText("C")
        shadowOf(editor).clickMenuItem(R.id.save)
        idle()
        val rows = editor.findViewById<ViewGroup>(R.id.environment_variables_editor).getChildAt(0) as ViewGroup
        assertEquals("LANG=C", (rows.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun withoutProTheProxyOpensItsUpsellPage() {
        val editor = openSection {}
        editor.findViewById<View>(R.id.proxy_address).performClick()
        idle()
        val started = shadowOf(editor).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, started.component!!.className)
        assertEquals(103, started.getIntExtra(OnboardingActivity.EXTRA_SCREEN_CODE, 0))
    }
}
