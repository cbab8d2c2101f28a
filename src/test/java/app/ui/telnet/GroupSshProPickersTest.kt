/*
 * Opens the entity editor on a group's settings screen and works its pickers: proxy, startup
 * snippet, environment variables and host chain. A Premium plan on SignedInApi's account plus an
 * account sync turns Pro on before the editor starts; without it, the proxy item opens an upsell
 * page instead. The chain editor is started for result, built as its own activity, and its result
 * is handed back through the shadow. Records go in through DatabaseHolder's adapters and are read
 * back from them after a save.
 */
package app.ui.telnet

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.navigation.EntityEditor
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import hosteditor.RootFragmentHolder
import hosts.idle
import hosts.startEntityEditor
import hosts.waitUntil
import kotlinx.coroutines.runBlocking
import trial.syncAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class GroupSshProPickersTest {

    @get:Rule
    val api = SignedInApi()

    /**
     * As a getter, it fetches the holder on every use instead of once at construction.
     */
    private val db get() = DatabaseHolder.getInstance()

    /** The account's own sync, which turns Pro on for a Premium plan. */
    private fun syncAccount() {
        runBlocking { db.syncServiceHelper.startProfileAndBulkSync().join() }
        // Pro can turn on after the sync job ends, so the flag is polled for up to about five
        // seconds; the caller asserts it afterwards.
        for (i in 0 until 500) {
            if (TermiusStorage.getInstance().isProModeActive) break
            Thread.sleep(10)
        }
    }

    /**
     * The block runs while the editor's intent is built, so the sync and the inserts finish before
     * the editor starts; a new "Servers" group is inserted and its id is passed along.
     */
    private fun openSection(beforeStart: () -> Unit) = startEntityEditor {
        beforeStart()
        putExtra(EntityEditor.EXTRA_SCREEN, EntityEditor.SCREEN_GROUP_SETTINGS)
        putExtra(RootFragmentHolder.EXTRA_GROUP_ID, db.groupDBAdapter.insert(GroupDBModel("Servers")))
    }

    /**
     * Rows are plain TextViews in a LinearLayout, and single fails unless exactly one row has the
     * exact title.
     */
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
        // The proxy row reads "type host:port", while after the pick the field shows only
        // host:port.
        pick(editor, R.id.proxies_list, "http proxy.example:3128")
        assertEquals("proxy.example:3128", editor.findViewById<TextView>(R.id.proxy_address).text.toString())

        editor.findViewById<View>(R.id.startup_snippet).performClick()
        idle()
        pick(editor, R.id.snippets_list, "uptime")
        assertEquals("uptime", editor.findViewById<TextView>(R.id.startup_snippet).text.toString())

        // A variable made in the variable editor is added to the section.
        val variables = editor.findViewById<ViewGroup>(R.id.environment_variables_editor)
        (variables.getChildAt(1) as Button).performClick()
        // The section's second child is its add button; idle lets the variable editor it opened
        // come up before its fields are filled.
        idle()
        editor.findViewById<EditText>(R.id.variable_name).setText("lang")
        editor.findViewById<EditText>(R.id.variable_value).setText("C")
        shadowOf(editor).clickMenuItem(R.id.save)
        idle()
        val rows = editor.findViewById<ViewGroup>(R.id.environment_variables_editor).getChildAt(0) as ViewGroup
        // The saved variable's name is shown upper-cased, so "lang" with the value "C" reads
        // "LANG=C".
        assertEquals("LANG=C", (rows.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun withoutProTheProxyOpensItsUpsellPage() {
        // No sync runs here, so Pro stays off.
        val editor = openSection {}
        editor.findViewById<View>(R.id.proxy_address).performClick()
        idle()
        val started = shadowOf(editor).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, started.component!!.className)
        // The upsell is OnboardingActivity with screen code 103; the default of 0 would show that
        // the extra is missing.
        assertEquals(103, started.getIntExtra(OnboardingActivity.EXTRA_SCREEN_CODE, 0))
    }
}

/** The section's host chain; a class (a JVM) of its own, as a second account sync in one JVM leaves Pro off. */
@RunWith(RobolectricTestRunner::class)
class GroupHostChainTest {

    @get:Rule
    val api = SignedInApi()

    private val db get() = DatabaseHolder.getInstance()

    /** The chain editor the section's "Host chain" item opens, and the request it came with. */
    private fun openChainEditor(editor: EntityEditor): Pair<EntityEditor, android.content.Intent> {
        editor.findViewById<ViewGroup>(R.id.chain_editor).getChildAt(0).performClick()
        idle()
        val request = shadowOf(editor).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(EntityEditor::class.java, request).setup().get() to request
    }

    /** The list's rows by their labels. */
    private fun rows(editor: EntityEditor, id: Int): Map<String, View> {
        val list = editor.findViewById<RecyclerView>(id)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        // Rows are keyed by label, and associateBy keeps only the last of any rows that share a
        // label.
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.label).text.toString() }
    }

    @Test
    fun aHostChainPickedInTheChainEditorIsStoredWithTheGroup() {
        api.account.planType = "Premium"
        val editor = startEntityEditor {
            // This is the imported trial.syncAccount, since this class has no member of that name.
            syncAccount()
            for (title in listOf("web1", "db1")) db.hostDBAdapter.insert(HostDBModel(title, "$title.example", null))
            putExtra(EntityEditor.EXTRA_SCREEN, EntityEditor.SCREEN_GROUP_SETTINGS)
            putExtra(RootFragmentHolder.EXTRA_GROUP_ID, db.groupDBAdapter.insert(GroupDBModel("Servers")))
        }
        val (chainEditor, request) = openChainEditor(editor)
        // Adding web1 and then db1 sets the chain order; each host is picked from the host list
        // and awaited in the chain list before the next one.
        for (title in listOf("web1", "db1")) {
            chainEditor.findViewById<View>(R.id.add_host_button).performClick()
            waitUntil { title in rows(chainEditor, R.id.hosts_recycler_view) }
            rows(chainEditor, R.id.hosts_recycler_view).getValue(title).performClick()
            waitUntil { title in rows(chainEditor, R.id.chain_hosts_recycler_view) }
        }
        chainEditor.findViewById<View>(R.id.confirm_button).performClick()
        waitUntil { chainEditor.isFinishing }
        // The chain editor's result code and intent are delivered to the group editor as the
        // answer to the original request.
        shadowOf(editor).receiveResult(request, shadowOf(chainEditor).resultCode, shadowOf(chainEditor).resultIntent)
        idle()
        val header = { e: EntityEditor -> (e.findViewById<ViewGroup>(R.id.chain_editor).getChildAt(0) as TextView).text.toString() }
        assertEquals("web1 → db1", header(editor))

        shadowOf(editor).clickMenuItem(R.id.save)
        idle()
        val group = db.groupDBAdapter.getItemList().single { it.title == "Servers" }
        // The chain is stored against the group's SSH config id as local host ids, in chain order.
        val stored = db.chainHostsDBAdapter.getItemBySshConfigId(group.sshConfigId!!).hostIds
        assertEquals(listOf("web1", "db1"), stored.map { db.hostDBAdapter.getItemByLocalId(it).title })

        // Restarting the editor with its own intent reloads the saved group, so both the header
        // and the chain editor must show the stored chain.
        val reopened = Robolectric.buildActivity(EntityEditor::class.java, editor.intent).setup().get().also { idle() }
        assertEquals("web1 → db1", header(reopened))
        val reopenedChain = openChainEditor(reopened).first
        waitUntil { rows(reopenedChain, R.id.chain_hosts_recycler_view).keys.toList() == listOf("web1", "db1") }
    }
}
