/*
 * Tests the Settings screen reached from the drawer. startMain starts the splash, then the main
 * activity from the intent the splash started, and returns its controller. openSettingsIn drains
 * the activity's started intents, picks Settings from the drawer menu and runs the main looper;
 * rows lays the preference list out and maps each row's title to its view. The tests check the
 * listed rows, that the account row starts login, that the rate row shows the version, opens the
 * store page and records the version, and that a theme choice recreates the screen, is stored and
 * holds on a later start.
 */
package settings

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// One class per test: each runs in a JVM of its own (see the pom).

/** Starts the program (splash, then the main activity) and opens Settings from the drawer. */
private fun openSettings(): SshNavigationDrawerActivity = openSettingsIn(startMain())

/** Starts the program: the splash, then the main activity it hands over to. */
private fun startMain(): ActivityController<SshNavigationDrawerActivity> {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    // The controller is returned rather than the activity, so the theme test can read the
    // recreated activity back from it.
    return Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
        shadowOf(splash).nextStartedActivity).setup()
}

private fun openSettingsIn(controller: ActivityController<SshNavigationDrawerActivity>): SshNavigationDrawerActivity {
    val main = controller.get()
    // Each call takes one started intent, so this loop empties the queue and later
    // nextStartedActivity calls see only what Settings starts.
    while (shadowOf(main).nextStartedActivity != null) Unit
    main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_settings, 0)
    // Running the looper lets the drawer's fragment transaction take effect before Settings is
    // read.
    shadowOf(Looper.getMainLooper()).idle()
    return main
}

private fun settings(activity: SshNavigationDrawerActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.content_frame) as SettingsFragment

/** The settings list's rows, laid out, with the title each shows. */
private fun rows(activity: SshNavigationDrawerActivity): Map<String, View> {
    val list = settings(activity).listView
    list.measure(0, 0)
    // A 5000 px tall layout makes every row a child, and category headers are included since they
    // show a title too.
    list.layout(0, 0, 1000, 5000)
    return (0 until list.childCount).map { list.getChildAt(it) }
        .associateBy { it.findViewById<TextView>(android.R.id.title).text.toString() }
}

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @Test
    fun drawerOpensSettingsWithItsCategories() {
        val main = openSettings()

        assertEquals("Settings", main.supportActionBar!!.title)
        // Categories and their rows come interleaved, in list order.
        assertEquals(listOf("Account", "Sign in or create an account", "Appearance", "Theme",
            "Notifications", "Notification settings", "Help", "Rate the app", "Visit the website"),
            rows(main).keys.toList())
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsSignInTest {
    @Test
    fun withoutAnAccountTappingTheAccountRowStartsLogin() {
        val main = openSettings()

        // getValue throws if no row has that title.
        rows(main).getValue("Sign in or create an account").performClick()

        val started = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        // Login is started with the "loginFlowAction" action.
        assertEquals("loginFlowAction", started.action)
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsHelpTest {
    @Test
    fun rateShowsTheAppsVersionAndOpensTheStorePageMarkingTheVersionReviewed() {
        val main = openSettings()
        val rate = rows(main).getValue("Rate the app")

        assertEquals("Version 6.3.18 (830)", rate.findViewById<TextView>(android.R.id.summary).text.toString())
        rate.performClick()

        val started = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=com.server.auditor.ssh.client", started.dataString)
        // The click stores the version name without the build number under the reviewed-version
        // preference.
        assertEquals("6.3.18", PreferenceManager.getDefaultSharedPreferences(main)
            .getString("customer_survey_reviewed_on_version", null))
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsThemeTest {
    @Test
    fun darkRedrawsTheRecreatedScreenAndLaterStartsLightTurnsItBack() {
        val controller = startMain()
        val main = openSettingsIn(controller)
        chooseTheme(main, "Dark")

        // callChangeListener does not save the value itself, so this stored "Dark" comes from the
        // settings' listener.
        assertEquals("Dark", TermiusStorage.getInstance().insensitiveKeyValueRepository.getString("theme", null))
        assertTrue(main.isDestroyed)
        // The old activity is destroyed, and the recreated one, still on Settings, is read back
        // from the same controller.
        val recreated = controller.get()
        assertEquals("Dark", themeRow(recreated).value)
        assertEquals(DARK_BACKGROUND, windowBackground(recreated))
        assertEquals("Settings", recreated.supportActionBar!!.title)
        // A later start: the Application comes up again, with the stored choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        RuntimeEnvironment.getApplication().onCreate()
        assertEquals(DARK_BACKGROUND, windowBackground(startMain().get()))

        chooseTheme(recreated, "Light")
        // Choosing Light on the recreated screen turns the controller's current activity light
        // again.
        assertEquals(LIGHT_BACKGROUND, windowBackground(controller.get()))
    }

    private fun themeRow(main: SshNavigationDrawerActivity) =
        settings(main).findPreference<ListPreference>(main.getString(R.string.settings_key_theme))!!

    private fun chooseTheme(main: SshNavigationDrawerActivity, value: String) {
        // This runs the change listener as if the user had picked the value, without opening the
        // list dialog, and idling lets the recreation run.
        themeRow(main).callChangeListener(value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun windowBackground(activity: SshNavigationDrawerActivity) =
        (activity.window.decorView.background as ColorDrawable).color

    private companion object {
        // The DayNight theme's window background, night and day.
        const val DARK_BACKGROUND = 0xFF121212.toInt()
        const val LIGHT_BACKGROUND = 0xFFFFFFFF.toInt()
    }
}
