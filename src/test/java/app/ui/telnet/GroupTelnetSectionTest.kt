/*
 * Opens the group-settings screen for a group whose Telnet config has port 2323, edits the port
 * and charset through the Telnet section, saves, and reads the stored config back. The group and
 * its Telnet config are inserted before the editor starts, so the section loads them on creation.
 * The flow is: expand the section, change the port, pick a charset from the picker list, save
 * through the menu, then follow group to Telnet config by id.
 */
package app.ui.telnet

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.TelnetConfigDBModel
import com.server.auditor.ssh.client.navigation.EntityEditor
import hosteditor.RootFragmentHolder
import hosts.idle
import hosts.startEntityEditor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupTelnetSectionTest {

    private val db get() = DatabaseHolder.getInstance()

    @Test
    fun theTelnetSectionSavesItsPortAndCharset() {
        val group = GroupDBModel("Switches").apply { telnetConfigId = db.telnetConfigDBAdapter.insert(TelnetConfigDBModel(port = 2323)) }
        val groupId = db.groupDBAdapter.insert(group)
        val editor = startEntityEditor {
            putExtra(EntityEditor.EXTRA_SCREEN, EntityEditor.SCREEN_GROUP_SETTINGS)
            putExtra(RootFragmentHolder.EXTRA_GROUP_ID, groupId)
        }
        // The toggle is clicked first so the Telnet section is expanded before its port field is
        // read and edited.
        editor.findViewById<View>(R.id.telnet_expand_toggle).performClick()
        val port = editor.findViewById<EditText>(R.id.telnet_port_edit_text)
        assertEquals("2323", port.text.toString())
        port.setText("2424")

        // charset_name is the id of the view inside each section's charset field, so the search
        // starts from telnet_charset_edit_text; a plain search from the activity could reach
        // another section's view first.
        editor.findViewById<View>(R.id.telnet_charset_edit_text).findViewById<View>(R.id.charset_name).performClick()
        idle()
        val list = editor.findViewById<RecyclerView>(R.id.charsets_list)
        list.measure(0, 0)
        // Laying out with a 100000 px height binds all charset rows at once, so single can find
        // ISO-8859-1 among the children.
        list.layout(0, 0, 1000, 100000)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text == "ISO-8859-1" }.performClick()
        idle()
        val charset = editor.findViewById<View>(R.id.telnet_charset_edit_text).findViewById<TextView>(R.id.charset_name)
        assertEquals("ISO-8859-1", charset.text.toString())

        shadowOf(editor).clickMenuItem(R.id.save)
        idle()
        // The !! fails the test if the saved group lost its Telnet config id; port 2424 and the
        // picked charset must both have been written.
        val config = db.telnetConfigDBAdapter.getItemByLocalId(db.groupDBAdapter.getItemByLocalId(groupId).telnetConfigId!!)
        assertEquals(2424, config.port)
        assertEquals("ISO-8859-1", config.charset)
    }
}
