/*
 * Robolectric test of the chain-host editor. It stores groups and hosts in the shared database,
 * opens the editor for one host, and builds a chain by picking hosts in the embedded
 * host-selection list, covering sorting, group drill-down, search, removal and back navigation.
 * rows lays a RecyclerView out by hand so its rows exist and reads their labels. waitUntil polls
 * those labels because the lists change after posted work runs. The editor finishes with result
 * code 2402 and a ChainingHost whose header and local ids give the chosen order.
 */
package com.server.auditor.ssh.client.navigation.chainhosts

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.NavigationLong
import com.server.auditor.ssh.client.navigation.EntityEditor
import hosts.idle
import hosts.startEntityEditor
import hosts.waitUntil
import navargs.ChainHostEditorArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class ChainHostEditorTest {

    private val db = DatabaseHolder.getInstance()

    /**
     * The group is stored through the API adapter, so hosts created later can refer to its
     * idInDatabase.
     */
    private fun group(title: String) = GroupDBModel(title).also { db.groupApiAdapter.postItem(it) }

    private fun host(title: String, group: GroupDBModel?) =
        HostDBModel(title, "$title.example", group?.idInDatabase).also { db.hostsApiAdapter.postItem(it) }

    private fun rows(editor: EntityEditor, id: Int): List<String> {
        val list = editor.findViewById<RecyclerView>(id)
        // Rows are read only after this measure and layout pass at a fixed 1000 by 3000 size has
        // created them.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.label).text.toString() }
    }

    /** Taps the row with this title in the host selection list. */
    private fun tap(editor: EntityEditor, title: String) {
        val list = editor.findViewById<RecyclerView>(R.id.hosts_recycler_view)
        // For an unknown title, indexOf gives -1 and getChildAt returns null, so the click fails
        // the test with a null pointer.
        val index = rows(editor, R.id.hosts_recycler_view).indexOf(title)
        list.getChildAt(index).performClick()
        idle()
    }

    @Test
    fun addsTwoHostsThroughHostSelectionAndReturnsTheChain() {
        val edited = host("bastion", null)
        val data = group("Data")
        host("db1", data)
        val web = group("Web")
        host("web1", web)
        host("web2", web)
        // The editor opens for bastion, identified by its database id, so bastion is left out of
        // the selection list.
        val editor = startEntityEditor {
            putExtras(ChainHostEditorArgs("bastion", null, "host", edited.idInDatabase, NavigationLong(null)).toBundle())
        }
        // Each tap on add host opens the host-selection list; idle runs the work that the tap
        // posted.
        val addHost = { editor.findViewById<TextView>(R.id.add_host_button).performClick(); idle() }
        // Adds db1 of the Data group after web1.
        val addDb1 = {
            addHost()
            waitUntil { rows(editor, R.id.hosts_recycler_view) == listOf("Data", "Web") }
            tap(editor, "Data")
            waitUntil { rows(editor, R.id.hosts_recycler_view) == listOf("db1") }
            tap(editor, "db1")
            waitUntil { rows(editor, R.id.chain_hosts_recycler_view) == listOf("web1", "db1") }
        }

        addHost()
        // The top level: the groups, not the host being edited.
        waitUntil { rows(editor, R.id.hosts_recycler_view) == listOf("Data", "Web") }
        editor.findViewById<Toolbar>(R.id.host_selection_toolbar).menu.performIdentifierAction(R.id.sort, 0)
        idle()
        // The sort popup's items use SortType ordinals as ids. Date order puts the later-created
        // Web before Data, and web2 before web1.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(sorting.SortType.Date.ordinal, 0)
        waitUntil { rows(editor, R.id.hosts_recycler_view) == listOf("Web", "Data") }
        tap(editor, "Web")
        waitUntil { rows(editor, R.id.hosts_recycler_view) == listOf("web2", "web1") }
        editor.findViewById<Toolbar>(R.id.host_selection_toolbar).menu.performIdentifierAction(R.id.search, 0)
        idle()
        // Typing the query narrows the Web group's hosts down to web1.
        editor.findViewById<EditText>(R.id.search_edit_text).setText("web1")
        waitUntil { rows(editor, R.id.hosts_recycler_view) == listOf("web1") }
        tap(editor, "web1")

        waitUntil { rows(editor, R.id.chain_hosts_recycler_view) == listOf("web1") }
        addDb1()
        // A tap takes db1 out; backing out of the host selection hands no host over again, so db1
        // is still offered in its group.
        editor.findViewById<RecyclerView>(R.id.chain_hosts_recycler_view).getChildAt(1).performClick()
        waitUntil { rows(editor, R.id.chain_hosts_recycler_view) == listOf("web1") }
        addHost()
        waitUntil { rows(editor, R.id.hosts_recycler_view) == listOf("Data", "Web") }
        editor.onBackPressedDispatcher.onBackPressed()
        idle()
        addDb1()
        // The final host is still the edited host, not the last entry in the chain.
        assertEquals("bastion", editor.findViewById<TextView>(R.id.final_host_name).text.toString())

        editor.findViewById<TextView>(R.id.confirm_button).performClick()
        waitUntil { editor.isFinishing }

        assertEquals(2402, shadowOf(editor).resultCode)
        val chain = shadowOf(editor).resultIntent.getSerializableExtra("extraChainKey") as ChainingHost
        assertEquals("web1 → db1", chain.header)
        // hostList holds local ids, which are resolved back to titles in chain order.
        assertEquals(listOf("web1", "db1"), chain.hostList.map { db.hostDBAdapter.getItemByLocalId(it).title })
    }
}
