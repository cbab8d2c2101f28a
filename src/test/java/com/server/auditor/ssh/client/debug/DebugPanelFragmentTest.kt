/*
 * Opens the debug panel in the main activity's content frame, reaching that activity through the
 * intent the splash screen starts. Two flags are stored beforehand, so the panel's check boxes can
 * be compared with stored and unstored values. Clicking the rate-us check box must uncheck it and
 * write false under its key in the same repository.
 */
package com.server.auditor.ssh.client.debug

import android.os.Looper
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebugPanelFragmentTest {
    @Test
    fun thePanelShowsTheStoredAccountDataAndACheckBoxChangesItsStoredFlag() {
        val stored = TermiusStorage.getInstance().insensitiveKeyValueRepository
        // Both flags are written before the splash starts, so the panel finds them when it is
        // created.
        stored.edit().putBoolean("IS_TRIAL_PROMO_SHOWED", true).putBoolean("show_rate_us_hosts_item", true).apply()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // The main activity is built from the intent the splash screen started, so it opens the
        // way a launch opens it.
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
            shadowOf(splash).nextStartedActivity).setup().get()

        // As the Help settings' debug-panel branch opens it: in the main activity's content frame
        main.supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, DebugPanelFragment()).addToBackStack(null).commit()
        // Idling runs the committed transaction, so the panel's views exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Account data", "Appearance", "Components", "Features"),
            listOf(R.id.account_data_section_title, R.id.appearance_section_title, R.id.components_section_title,
                R.id.features_section_title).map { main.findViewById<TextView>(it).text.toString() })
        assertTrue(main.findViewById<CheckBox>(R.id.trial_promo_showed_check_box).isChecked)
        // Nothing was stored for shared groups, so this box shows the unset value as unchecked.
        assertFalse(main.findViewById<CheckBox>(R.id.was_groups_shared).isChecked)
        assertTrue(main.findViewById<RadioButton>(R.id.system_theme_button).isChecked)
        val rateUs = main.findViewById<CheckBox>(R.id.show_rate_us_item_in_hosts)
        assertTrue(rateUs.isChecked)

        rateUs.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(rateUs.isChecked)
        // The default passed is true, so reading false proves the click stored false rather than
        // removing the key.
        assertFalse(stored.getBoolean("show_rate_us_hosts_item", true))
    }
}
