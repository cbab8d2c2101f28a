/*
 * Opens CharsetPickerFragment in the main activity's content frame with a current charset, a
 * callback and a default, as the SSH section does. It then checks the two header rows, that the
 * current charset's row is marked selected, and what the callback receives: a tapped charset's
 * name, or null when the default row is tapped.
 */
package pickers

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import hosts.idle
import hosts.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CharsetPickerTest {

    @Test
    fun listsTheCharsetsWithTheCurrentOneAndHandsOnThePickOrTheDefault() {
        val main = startMainActivity()
        // Picks are collected in the order the callback gets them.
        val picked = ArrayList<String?>()
        // As the SSH section opens it: the current charset, the default, in the content frame.
        val fragment = CharsetPickerFragment().apply {
            setSelectedCharset("KOI8-R") { picked += it }
            setDefaultCharset("UTF-8")
        }
        main.supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit()
        idle()

        assertEquals("KOI8-R", main.findViewById<TextView>(R.id.selected_charset).text.toString())
        assertEquals("Default (UTF-8)", main.findViewById<TextView>(R.id.default_charset).text.toString())
        val list = main.findViewById<RecyclerView>(R.id.charsets_list)
        // RecyclerView only lays out rows that fit its bounds, so a 100000 px tall layout makes
        // every charset row a child.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 100000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        // The current charset's row is the only one checked for selection, and single fails if
        // that name appears twice.
        assertTrue(rows.single { it.text == "KOI8-R" }.isSelected)
        rows.single { it.text == "ISO-8859-1" }.performClick()
        main.findViewById<TextView>(R.id.default_charset).performClick()
        idle()

        // Tapping the default row hands on null, not "UTF-8".
        assertEquals(listOf("ISO-8859-1", null), picked)
    }
}
