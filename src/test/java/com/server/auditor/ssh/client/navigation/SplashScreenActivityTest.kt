/*
 * Robolectric tests of the splash activity's start-up. On a first launch it starts the main drawer
 * activity, finishes itself and clears the first-launch flag. A VIEW intent carrying a deep link
 * records one analytics event.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.net.Uri
import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.TermiusStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

    @Test
    fun firstStartHandsOverToMainActivityAndClearsFirstLaunchFlag() {
        val preferences = TermiusStorage.getInstance().insensitiveKeyValueRepository
        // With true as the default, the flag reads true until the splash has run.
        assertTrue(preferences.getBoolean("is_app_launched_first_time", true))

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(SshNavigationDrawerActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        assertFalse(preferences.getBoolean("is_app_launched_first_time", true))
        // Building the drawer activity from the intent the splash started checks that it can start
        // from what was handed over.
        Robolectric.buildActivity(SshNavigationDrawerActivity::class.java, next).setup()
    }

    @Test
    fun deepLinkStartRecordsTheDeepLinkEvent() {
        // The analytics event list is shared, so the count is taken first, and exactly one event
        // must be added to it.
        val before = AvoAnalytics.getInstance().events.size
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app/launch"))

        Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup()

        val events = AvoAnalytics.getInstance().events
        assertEquals(before + 1, events.size)
        assertEquals("Shell Deep Links Taped", events.last())
    }
}
