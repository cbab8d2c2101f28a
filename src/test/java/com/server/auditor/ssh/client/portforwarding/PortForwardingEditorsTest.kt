/*
 * Robolectric tests of the port forwarding rule editor and the rule wizard, run against a
 * signed-in account from SignedInApi. The editor test stores a host and a rule, edits them, checks
 * port range validation, and waits until the sync sends the changed rule to the API account. The
 * wizard test walks the local-rule steps, which cover host picking, port validation and
 * destination validation. It then opens a second wizard on the dynamic tab. type and click both
 * idle the looper, so validation and navigation have run before each assertion.
 */
package com.server.auditor.ssh.client.portforwarding

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.DatabaseHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.NavigationDestination
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.promo.click
import com.server.auditor.ssh.client.promo.idle
import com.server.auditor.ssh.client.promo.nextActivity
import com.server.auditor.ssh.client.promo.startMainActivity
import com.server.auditor.ssh.client.promo.text
import com.server.auditor.ssh.client.promo.waitFor
import data.Entity
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class PortForwardingEditorsTest {

    @get:Rule
    val api = SignedInApi()

    /**
     * JUnit builds a new instance for every test, so each test starts its own main activity.
     */
    private val main = startMainActivity()
    private val db = DatabaseHolder.getInstance()

    private fun type(activity: Activity, id: Int, value: String) {
        // Setting the text fires the field's watchers, and idle lets the resulting validation and
        // state updates run.
        activity.findViewById<TextView>(id).text = value
        idle()
    }

    @Test
    fun ruleEditorChangesAStoredRulesLabelAndPortRefusesAPortOutOfRangeAndTheSyncSendsIt() {
        val hostId = db.hostDBAdapter.insert(HostDBModel("web", "10.0.0.5", null))
        // The stored rule that the editor will open, tied to host web through that host's id.
        val ruleId = db.getPFRulesDBAdapter().insert(RuleDBModel("L", hostId, "db", null, 5432, "127.0.0.1", 5432))
        main.startActivity(
            Intent(main, NavigationRouterActivity::class.java)
                .setAction(NavigationRouterActivity.ACTION_PORT_FORWARDING_RULE_EDITOR)
                .putExtra(PortForwardingWizardData.KEY, PortForwardingWizardData(0).apply { this.ruleId = ruleId })
        )
        val editor = nextActivity(main, NavigationRouterActivity::class.java)
        assertEquals("Edit rule", text(editor, R.id.title))
        assertEquals("web", text(editor, R.id.intermediate_host_edit_text))

        // 70000 is above 65535, so the field shows the range error and Save stays disabled.
        type(editor, R.id.local_port_edit_text, "70000")
        assertEquals("Enter a port from 1 to 65535", editor.findViewById<TextInputLayout>(R.id.local_port_input_layout).error)
        assertFalse(editor.findViewById<View>(R.id.save_button).isEnabled)

        type(editor, R.id.local_port_edit_text, "15432")
        type(editor, R.id.label_edit_text, "database")
        click(editor, R.id.save_button)
        // Read back from the database, the save has changed the label and the local port of the
        // same rule id.
        val rule = db.getPFRulesDBAdapter().getItemByLocalId(ruleId)
        assertEquals("database" to 15432, rule.label to rule.localPort)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        // The full sync sends the changed rule to the sync API and marks it synced.
        waitFor { db.getPFRulesDBAdapter().getItemByLocalId(ruleId).status == Entity.STATUS_SYNCED }
        val sent = api.account.pfRules.single()
        // The API account keeps rules as JSON objects, and label and local_port are read from them
        // as primitives.
        assertEquals(listOf("database", 15432), listOf(sent["label"]!!.jsonPrimitive.content, sent["local_port"]!!.jsonPrimitive.int))
    }

    private fun openWizard(): NavigationPopUpWhenLargeActivity {
        NavigationPopUpWhenLargeActivity.navigate(main, NavigationDestination.PortForwardingWizardFlow)
        return nextActivity(main, NavigationPopUpWhenLargeActivity::class.java)
    }

    private fun pickHost(wizard: Activity, title: String) {
        click(wizard, R.id.intermediate_host_edit_text)
        val host = (wizard as NavigationPopUpWhenLargeActivity).supportFragmentManager.findFragmentById(R.id.pop_up_nav_host_fragment)!!
        // The host picker's view is read as a flat ViewGroup of TextView rows, one per host.
        // single fails if no row, or more than one row, matches.
        val rows = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == title }.performClick()
        idle()
        assertEquals(title, text(wizard, R.id.intermediate_host_edit_text))
    }

    /**
     * Returns null when the layout shows no error.
     */
    private fun error(activity: Activity, id: Int) = activity.findViewById<TextInputLayout>(id).error?.toString()

    private fun nextEnabled(activity: Activity) = activity.findViewById<View>(R.id.next_button).isEnabled

    @Test
    fun wizardCreatesALocalAndADynamicRuleAndRefusesAPortOutOfRangeAndAnEmptyDestination() {
        db.hostDBAdapter.insert(HostDBModel("web", "10.0.0.5", null))
        val wizard = openWizard()
        assertTrue(text(wizard, R.id.description).startsWith("Local forwarding"))
        click(wizard, R.id.next_button)
        // Next stays disabled on the host step until a host is picked.
        assertFalse(nextEnabled(wizard))
        pickHost(wizard, "web")
        click(wizard, R.id.next_button)
        type(wizard, R.id.local_port_edit_text, "70000")
        assertEquals("Enter a port from 1 to 65535", error(wizard, R.id.local_port_input_layout))
        assertFalse(nextEnabled(wizard))
        type(wizard, R.id.local_port_edit_text, "8080")
        click(wizard, R.id.next_button)
        type(wizard, R.id.destination_port_edit_text, "70000")
        assertEquals("Enter a port from 1 to 65535", error(wizard, R.id.destination_port_input_layout))
        // A number too large even for Int gets the same range error.
        type(wizard, R.id.destination_port_edit_text, "99999999999")
        assertEquals("Enter a port from 1 to 65535", error(wizard, R.id.destination_port_input_layout))
        type(wizard, R.id.destination_port_edit_text, "80")
        type(wizard, R.id.destination_address_edit_text, "127.0.0.1")
        assertTrue(nextEnabled(wizard))
        // Clearing the address disables Next again, so an empty destination is refused.
        type(wizard, R.id.destination_address_edit_text, "")
        assertFalse(nextEnabled(wizard))
        type(wizard, R.id.destination_address_edit_text, "127.0.0.1")
        click(wizard, R.id.next_button)
        assertEquals("Local rule", text(wizard, R.id.title))
        type(wizard, R.id.label_edit_text, "web server")
        click(wizard, R.id.next_button)
        assertEquals("New rule", text(wizard, R.id.title))
        click(wizard, R.id.save_button)
        val local = db.getPFRulesDBAdapter().itemList.single()
        assertEquals(listOf("L", 8080, "127.0.0.1", 80, "web server"),
            listOf(local.type, local.localPort, local.host, local.remotePort, local.label))
        assertTrue(wizard.isFinishing)

        val dynamic = openWizard()
        // Tab index 2 selects dynamic forwarding, as the check on the description confirms.
        dynamic.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        idle()
        assertTrue(text(dynamic, R.id.description).startsWith("Dynamic forwarding"))
        click(dynamic, R.id.next_button)
        pickHost(dynamic, "web")
        click(dynamic, R.id.next_button)
        assertEquals("Dynamic rule", text(dynamic, R.id.title))
        type(dynamic, R.id.local_port_edit_text, "1080")
        click(dynamic, R.id.next_button)
        // Two presses of Next pass the remaining steps; a dynamic rule hides the destination
        // address field.
        click(dynamic, R.id.next_button)
        assertEquals(View.GONE, dynamic.findViewById<View>(R.id.destination_address_input_layout).visibility)
        click(dynamic, R.id.save_button)
        // The local rule from the first wizard is still stored, so the dynamic rule is picked out
        // by its type, D.
        val socks = db.getPFRulesDBAdapter().itemList.single { it.type == "D" }
        // No label was typed for this rule, and it is saved with the label Dynamic rule.
        assertEquals(1080 to "Dynamic rule", socks.localPort to socks.label)
    }
}
