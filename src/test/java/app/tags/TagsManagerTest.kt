/*
 * Drives the tags manager screen of the entity editor through its add button, the tag name dialog
 * and the toolbar's done action. The fields start a fresh editor for each test instance. The list,
 * dialog and database are read after each step, with waitUntil covering updates that arrive
 * asynchronously. Empty or already used names are refused: the error appears on the dialog's text
 * field and the dialog stays open.
 */
package app.tags

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di.DatabaseHolder
import com.google.android.material.textfield.TextInputEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.EntityEditor
import hosts.startEntityEditor
import hosts.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TagsManagerTest {

    /**
     * Initialised at construction, so every test method gets its own editor.
     */
    private val editor = startEntityEditor { putExtra(EntityEditor.EXTRA_SCREEN, EntityEditor.SCREEN_TAGS) }
    private val fragment = editor.supportFragmentManager.findFragmentById(R.id.content_frame) as TagsManagerFragment
    private val list = editor.findViewById<RecyclerView>(R.id.recycler_view)

    private fun shownTags(): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.label).text.toString() }
    }

    /** Types the name into the open tag dialog and presses OK; returns the dialog. */
    private fun enter(name: String): AlertDialog {
        // Acts on the most recently shown dialog, so it must be called while the wanted dialog is
        // still the latest one.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputEditText>(R.id.editTextDialog)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return dialog
    }

    private fun error(dialog: AlertDialog) = dialog.findViewById<TextInputEditText>(R.id.editTextDialog)!!.error?.toString()

    @Test
    fun createsAndRenamesTagsAndRefusesEmptyAndDuplicateNames() {
        val add = editor.findViewById<TextView>(R.id.add_tag_button)
        add.performClick()
        // Waiting until each dialog closes keeps the next click from reaching a dialog that is
        // still on screen.
        enter("web").also { waitUntil { !it.isShowing } }
        add.performClick()
        enter("db").also { waitUntil { !it.isShowing } }
        waitUntil { shownTags() == listOf("web", "db") }

        add.performClick()
        val empty = enter("")
        waitUntil { error(empty) == "Enter a name for the tag" }
        // An empty name leaves the dialog open; the negative button then dismisses it without
        // creating a tag.
        assertTrue(empty.isShowing)
        empty.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // Swiping a row opens its rename dialog.
        fragment.showEditTagDialog((list.adapter as adapters.TagsAdapter).tags[1])
        // tags[1] is "db", and renaming it to the existing "web" is refused with an error.
        val duplicate = enter("web")
        waitUntil { error(duplicate) == "A tag with this name exists already" }
        // The refused dialog is still the latest one, so this entry renames "db" to "database" in
        // that same dialog, which then closes.
        enter("database")
        waitUntil { !duplicate.isShowing }

        // The rename keeps the stored order: web, then database.
        assertEquals(listOf("web", "database"), DatabaseHolder.getInstance().tagDBAdapter.itemList.map { it.title })
        waitUntil { shownTags() == listOf("web", "database") }

        editor.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_done, 0)
        waitUntil { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The tag ids extra must be present, since !! throws otherwise, and it must be empty.
        assertFalse(shadowOf(editor).resultIntent.getLongArrayExtra(EntityEditor.EXTRA_TAG_IDS)!!.isNotEmpty())
    }
}
