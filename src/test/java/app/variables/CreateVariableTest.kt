/*
 * Robolectric test of CreateVariableFragment placed in the main activity's content frame, on the
 * back stack. Saving with only a value sets Required field on the name and reports nothing. Saving
 * with name lang and value en_US.UTF-8 reports the pair once, with the name upper-cased to LANG.
 * After that save, the content frame no longer holds the fragment.
 */
package app.variables

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import hosts.idle
import hosts.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateVariableTest {

    @Test
    fun aVariableWithNameAndValueIsHandedOnAndAnEmptyNameIsRefused() {
        val main = startMainActivity()
        // Collects each pair that the fragment reports through its listener.
        val created = ArrayList<Pair<String, String>>()
        // As the SSH section opens it for a new variable: in the content frame, on the back stack.
        val fragment = CreateVariableFragment().apply { setOnCreateVariableListener { created += it } }
        main.supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit()
        idle()
        assertEquals(R.string.new_variable, fragment.titleResId)

        main.findViewById<TextInputEditText>(R.id.variable_value).setText("en_US.UTF-8")
        shadowOf(main).clickMenuItem(R.id.save)
        idle()
        assertEquals("Required field", main.findViewById<TextInputLayout>(R.id.variable_name_layout).error)
        assertTrue(created.isEmpty())

        main.findViewById<TextInputEditText>(R.id.variable_name).setText("lang")
        shadowOf(main).clickMenuItem(R.id.save)
        idle()
        assertEquals(listOf("LANG" to "en_US.UTF-8"), created)
        assertEquals(null, main.supportFragmentManager.findFragmentById(R.id.content_frame) as? CreateVariableFragment)
    }
}
