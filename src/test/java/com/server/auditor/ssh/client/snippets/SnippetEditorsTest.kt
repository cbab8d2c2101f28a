/*
 * Tests the snippet package editor and the snippet editor, each opened by starting
 * NavigationRouterActivity with an action from a started main activity. Typing is followed by
 * idling the main looper, and saved rows are read back through DatabaseHolder's adapters. The
 * tests cover name validation, the result code and extras each editor finishes with, and reloading
 * on a 1000 result from the team-vault flow. They also cover the Multikey promotion started from
 * the credentials-kind bottom sheet, the stored flag that turns that promotion off, and the
 * sheet's removal when the editor activity is recreated.
 */
package com.server.auditor.ssh.client.snippets

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.di.DatabaseHolder
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.fragments.snippets.SnippetEditorScreen
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.promo.click
import com.server.auditor.ssh.client.promo.idle
import com.server.auditor.ssh.client.promo.nextActivity
import com.server.auditor.ssh.client.promo.startMainActivity
import com.server.auditor.ssh.client.widget.CredentialsKindBottomSheet
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SnippetEditorsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a freshly started main
     * activity.
     */
    private val main = startMainActivity()
    private val db = DatabaseHolder.getInstance()

    /**
     * The extras block runs on the intent before it is started, which is how the reopened editor
     * receives "snippetId".
     */
    private fun open(action: String, extras: Intent.() -> Unit = {}): NavigationRouterActivity {
        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction(action).apply(extras))
        return nextActivity(main, NavigationRouterActivity::class.java)
    }

    /**
     * Idling lets any work the text change posted on the main looper run before the next
     * assertion.
     */
    private fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
        idle()
    }

    /**
     * The screen is the nav host's first child fragment. first() throws if that host holds no
     * fragment yet.
     */
    private fun screen(activity: Activity): Fragment =
        (activity.supportFragmentManagerOf().findFragmentById(R.id.pop_up_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.first()

    /**
     * The receiver is cast to NavigationRouterActivity, so any other Activity throws
     * ClassCastException.
     */
    private fun Activity.supportFragmentManagerOf() = (this as NavigationRouterActivity).supportFragmentManager

    @Test
    fun packageEditorSavesANamedPackageAndRefusesAnEmptyName() {
        val editor = open(NavigationRouterActivity.ACTION_SNIPPET_PACKAGE_EDITOR)
        // The name is typed and then cleared, so the check covers an edited field going empty
        // rather than its initial state.
        type(editor, R.id.name_edit_text, "Deploy")
        type(editor, R.id.name_edit_text, "")
        assertEquals("Name the package", editor.findViewById<TextInputLayout>(R.id.name_input_layout).error)
        assertFalse(editor.findViewById<TextView>(R.id.save_button).isEnabled)
        // An empty name must leave save disabled and store nothing.
        assertTrue(db.snippetPackageDBAdapter.itemList.isEmpty())

        type(editor, R.id.name_edit_text, "Deploy")
        click(editor, R.id.save_button)
        val stored = db.snippetPackageDBAdapter.itemList.single()
        assertEquals("Deploy", stored.label)
        assertTrue(editor.isFinishing)
        // The editor must finish with result code 178. The "savedPackageIdKey" extra must carry
        // the stored row's id, and the default of -1 makes a missing extra fail the comparison.
        assertEquals(178, shadowOf(editor).resultCode)
        assertEquals(stored.idInDatabase, shadowOf(editor).resultIntent.getLongExtra("savedPackageIdKey", -1))
    }

    @Test
    fun snippetEditorSavesReloadsAndClosesOnResult1000() {
        val editor = open(NavigationRouterActivity.ACTION_SNIPPET_EDITOR)
        type(editor, R.id.snippet_title, "List")
        type(editor, R.id.snippet_script, "ls -la")
        // clickMenuItem runs the activity's options-item handling for the save item, as a toolbar
        // tap would.
        shadowOf(editor).clickMenuItem(R.id.save_snippet)
        val saved = db.snippetDBAdapter.itemList.single()
        assertEquals("List" to "ls -la", saved.title to saved.script)
        assertTrue(editor.isFinishing)

        val again = open(NavigationRouterActivity.ACTION_SNIPPET_EDITOR) { putExtra("snippetId", saved.idInDatabase) }
        assertEquals("List", again.findViewById<EditText>(R.id.snippet_title).text.toString())
        shadowOf(again).clickMenuItem(R.id.move_snippet_to_team_vault)
        // Choosing "move to team vault" must start the pop-up flow for a result, and the editor
        // must wait for that result.
        val flow = shadowOf(again).nextStartedActivityForResult
        assertEquals(NavigationPopUpWhenLargeActivity::class.java.name, flow.intent.component?.className)
        // The team vault setup ends with 1000 once it has moved the snippet.
        db.snippetDBAdapter.update(saved.apply { title = "List (team)" })
        shadowOf(again).receiveResult(flow.intent, 1000, null)
        idle()
        assertEquals("List (team)", again.findViewById<EditText>(R.id.snippet_title).text.toString())
        assertTrue(again.isFinishing)
    }

    private fun pickMultikey(editor: Activity) {
        editor.findViewById<TextView>(R.id.vault_selector).performClick()
        idle()
        // single() fails unless exactly one credentials-kind sheet is shown in the editor screen's
        // child fragments.
        val sheet = screen(editor).childFragmentManager.fragments.filterIsInstance<CredentialsKindBottomSheet>().single()
        // The sheet's root is taken as a ViewGroup of TextView rows, and exactly one row must read
        // "Multikey".
        val rows = sheet.requireView() as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == "Multikey" }.performClick()
        idle()
    }

    /** The flows started since the last call (whatever activity started them). */
    private fun startedFlows(): List<String?> =
        generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun snippetEditorGoesOnWithTheMultikeyItemAfterTryNowOnly() {
        val editor = open(NavigationRouterActivity.ACTION_SNIPPET_EDITOR)
        val selector = editor.findViewById<TextView>(R.id.vault_selector)
        // Each round pairs a promotion button with what the selector must show afterwards: the
        // secondary button leaves it empty, and the primary one leads to "Personal".
        for ((button, shown) in listOf(R.id.promo_secondary_button to "", R.id.promo_primary_button to "Personal")) {
            selector.text = "" // shows the item's vault again only when the editor goes on with the item
            pickMultikey(editor)
            val flow = shadowOf(editor).nextStartedActivityForResult
            // The promotion is built from the very intent the editor started, so its result code
            // is the one handed back through receiveResult, as Android would deliver it.
            val promotion = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, flow.intent).setup().get()
            click(promotion, button)
            shadowOf(editor).receiveResult(flow.intent, shadowOf(promotion).resultCode, null)
            idle()
            assertEquals(shown, selector.text.toString())
        }
    }

    @Test
    fun snippetEditorShowsTheMultikeyPromotionUntilItsFlagIsStoredFalse() {
        val editor = open(NavigationRouterActivity.ACTION_SNIPPET_EDITOR)
        assertTrue(screen(editor) is SnippetEditorScreen)
        // Draining here leaves only the flows started by the coming pickMultikey for the check
        // below.
        startedFlows()
        pickMultikey(editor)
        assertTrue(NavigationPopUpWhenLargeActivity::class.java.name in startedFlows())

        // commit() writes synchronously, so the flag is stored before the next pick reads it.
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putBoolean("authorized_feature_show_multikey_promotion", false).commit()
        pickMultikey(editor)
        assertFalse(NavigationPopUpWhenLargeActivity::class.java.name in startedFlows())
        // With the flag false, no promotion starts and the editor takes Multikey at once, showing
        // "Personal".
        assertEquals("Personal", editor.findViewById<TextView>(R.id.vault_selector).text.toString())
    }

    @Test
    fun theCredentialsKindSheetClosesWhenTheEditorIsRebuilt() {
        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction(NavigationRouterActivity.ACTION_SNIPPET_EDITOR))
        // The editor is built by hand rather than through open(), to keep its ActivityController
        // for recreate().
        val editor = Robolectric.buildActivity(NavigationRouterActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle()
        editor.get().findViewById<TextView>(R.id.vault_selector).performClick()
        idle()
        assertTrue(screen(editor.get()).childFragmentManager.fragments.any { it is CredentialsKindBottomSheet })
        // Recreating destroys and rebuilds the activity and its fragments, and the sheet must not
        // be restored in the new screen.
        editor.recreate()
        idle()
        assertTrue(screen(editor.get()).childFragmentManager.fragments.none { it is CredentialsKindBottomSheet })
    }
}
