/*
 * Robolectric tests of the group SSH settings section in the entity editor, run against the app's
 * database. Each test stores a group whose SSH config holds port 2222, charset KOI8-R and an
 * identity admin with password secret. It then opens the editor's group-settings screen on that
 * group and checks what is shown, saved, revealed or picked. The PIN test drives PinScreenActivity
 * from the request the editor starts and hands its result back by hand. The picker tests open the
 * key and charset pickers through their rows and select one by its label.
 */
package app.ui.telnet

import android.app.Activity
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.EntityEditor
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import hosteditor.RootFragmentHolder
import hosts.idle
import hosts.startEntityEditor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupSshSectionTest {

    private val db get() = DatabaseHolder.getInstance()
    /**
     * Set by storeGroup so that savesThePortAndUsername can read the stored group back.
     */
    private var groupId = 0L

    /** A group as the app stores it: its SSH settings with a typed-in (hidden) identity. */
    private fun storeGroup(): Long {
        val identityId = db.identityDBAdapter.insert(IdentityDBModel(null, "admin", "secret", null, false))
        val config = SshConfigDBModel(port = 2222, charset = "KOI8-R", identityId = identityId)
        // The config is inserted first so that its id can be put on the group.
        val group = GroupDBModel("Servers").apply { sshConfigId = db.sshConfigDBAdapter.insert(config) }
        groupId = db.groupDBAdapter.insert(group)
        return groupId
    }

    /**
     * beforeStart runs before storeGroup(), since the group extra is added after it, so rows it
     * inserts get lower local ids than the group's own identity.
     */
    private fun openSection(beforeStart: () -> Unit = {}) = startEntityEditor {
        beforeStart()
        putExtra(EntityEditor.EXTRA_SCREEN, EntityEditor.SCREEN_GROUP_SETTINGS)
        putExtra(RootFragmentHolder.EXTRA_GROUP_ID, storeGroup())
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheGroupsSshValues() {
        val editor = openSection()
        assertEquals("2222", editor.text(R.id.ssh_port_edit_text))
        assertEquals("admin", editor.text(R.id.identity_username))
        assertTrue(editor.findViewById<EditText>(R.id.identity_password).transformationMethod is PasswordTransformationMethod)
        assertEquals("KOI8-R", editor.text(R.id.charset_name))
        assertEquals("SSH", editor.text(R.id.ssh_title_text))
    }

    @Test
    fun sshPlusMoshChangesTheTitleAndHidesTheSettings() {
        val editor = openSection()
        // Choosing the SSH + Mosh tab retitles the section and hides its settings.
        editor.findViewById<View>(R.id.connect_bot_tab_button).performClick()
        assertEquals("SSH + Mosh", editor.text(R.id.ssh_title_text))
        assertEquals(View.GONE, editor.findViewById<View>(R.id.ssh_settings_container).visibility)
    }

    @Test
    fun savesThePortAndUsername() {
        val editor = openSection()
        editor.findViewById<EditText>(R.id.ssh_port_edit_text).setText("2200")
        editor.findViewById<EditText>(R.id.identity_username).setText("root")
        shadowOf(editor).clickMenuItem(R.id.save)
        idle()

        // Reads back through the group's sshConfigId and then the config's identityId, both set by
        // storeGroup.
        val config = db.sshConfigDBAdapter.getItemByLocalId(db.groupDBAdapter.getItemByLocalId(groupId).sshConfigId!!)
        assertEquals(2200, config.port)
        assertEquals("root", db.identityDBAdapter.getItemByLocalId(config.identityId!!).username)
        // Saving also closes the editor.
        assertTrue(editor.isFinishing)
    }

    @Test
    fun theStoredPasswordStaysMaskedUntilThePinCheckPasses() {
        // The PIN is stored before the editor starts, so revealing the password asks for it.
        val editor = openSection { TermiusStorage.getInstance().keyValueStorage.putBytes(PinScreenActivity.PIN_CODE_KEY, "1234".toByteArray()) }
        val password = editor.findViewById<EditText>(R.id.identity_password)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)

        editor.findViewById<CheckBox>(R.id.reveal_password).performClick()
        idle()
        // Revealing starts the PIN screen for a result; the test builds that screen from the same
        // intent.
        val request = shadowOf(editor).nextStartedActivityForResult.intent
        val pin = Robolectric.buildActivity(PinScreenActivity::class.java, request).setup().get()
        pin.findViewById<EditText>(R.id.pin_code).setText("0000")
        pin.findViewById<View>(R.id.pin_confirm).performClick()
        // A wrong PIN, 0000 against the stored 1234, leaves the mask on.
        assertTrue(password.transformationMethod is PasswordTransformationMethod)

        pin.findViewById<EditText>(R.id.pin_code).setText("1234")
        pin.findViewById<View>(R.id.pin_confirm).performClick()
        // The PIN screen runs in its own controller, so its result code is passed to the editor by
        // hand with the original request.
        shadowOf(editor).receiveResult(request, shadowOf(pin).resultCode, null)
        idle()
        assertNull(password.transformationMethod)
        assertEquals("secret", password.text.toString())
    }

    @Test
    fun aKeyPickedInTheKeyPickerIsShownInTheSectionAndMarkedThere() {
        val editor = openSection {
            // A vault identity and the key share the local id 1.
            db.identityDBAdapter.insert(IdentityDBModel("ops", "ops", null, null, true))
            db.sshKeyDBAdapter.insert(SshKeyDBModel("deploy key", "", "private", "public"))
        }
        // Each call taps the key row to open the picker again and returns the picker's rows as
        // TextViews.
        val rows = {
            (editor.findViewById<View>(R.id.key_title).parent as View).performClick()
            idle()
            editor.findViewById<LinearLayout>(R.id.credentials_list).let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } }
        }
        rows().single { it.text == "deploy key" }.performClick()
        idle()
        assertEquals("deploy key", editor.text(R.id.key_title))
        // After reopening, only the key is marked, even though identity ops has the same id.
        assertEquals(listOf("deploy key"), rows().filter { it.isSelected }.map { it.text.toString() })
    }

    @Test
    fun aCharsetPickedInTheCharsetPickerIsShownInTheSection() {
        val editor = openSection()
        editor.findViewById<View>(R.id.charset_name).performClick()
        idle()
        val list = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.charsets_list)
        list.measure(0, 0)
        // Measuring and laying out the list by hand makes the RecyclerView create its rows; the
        // tall height leaves room for ISO-8859-1 to get one.
        list.layout(0, 0, 1000, 100000)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text == "ISO-8859-1" }.performClick()
        // The test pops the picker off the back stack itself to get back to the section.
        editor.supportFragmentManager.popBackStack()
        idle()
        assertEquals("ISO-8859-1", editor.text(R.id.charset_name))
    }
}
