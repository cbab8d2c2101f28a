/*
 * Robolectric tests of the welcome carousel that the login activity shows on a first launch. Taps
 * on Next, a drag and a touch fling each move through the four pages. Next on the last page
 * navigates to the sign-up chooser, and Back pages backward until it closes the activity.
 * assertShows checks the pager's item, the bound page title and the Next label together. settle
 * drains the main looper around a clock advance so that debounced taps and page animations finish.
 * The first test reaches the activity through the splash and main activities; the second builds it
 * directly.
 */
package com.server.auditor.ssh.client.onboarding

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeScreenTest {

    @Test
    fun firstLaunchPagesThroughWelcomeToSignUpChooserAndBackOnFirstPageCloses() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(
            SshNavigationDrawerActivity::class.java, shadowOf(splash).nextStartedActivity
        ).setup().get()
        val welcomeIntent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, welcomeIntent.component?.className)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, welcomeIntent).setup().get()
        // settle(0) runs only the work that is already due and does not advance the clock.
        settle(0)
        val pager = activity.findViewById<ViewPager2>(R.id.welcome_carousel_pager)
        val next = activity.findViewById<MaterialButton>(R.id.next)
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            as NavHostFragment).navController
        assertShows(pager, next, 0, "Welcome", "Get started")

        // The clock time of the first tap; the second tap is sent while less than 500 ms have
        // passed since then.
        val tapped = SystemClock.uptimeMillis()
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertShows(pager, next, 1, "Connect to your servers over SSH", "Next")
        // A tap within 500 ms of the last one is ignored.
        assertTrue(SystemClock.uptimeMillis() - tapped < 500)
        next.performClick()
        settle(0)
        assertShows(pager, next, 1, "Connect to your servers over SSH", "Next")
        // Letting 500 ms pass closes the tap window before the next step.
        settle(500)

        // A swipe moves on a page too, and the presenter follows the page shown.
        pager.beginFakeDrag()
        // The drag moves 0.6 of the width to the left, more than half a page, and the assertion
        // below expects the pager to end on page 2.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        settle(500)
        assertShows(pager, next, 2, "Keep hosts, keys and snippets in one vault", "Next")

        next.performClick()
        settle(500)
        assertShows(pager, next, 3, "Set up your vault to use it on every device", "Next")

        // Next on the last page goes on to the sign-up chooser with the welcome flow's action code.
        next.performClick()
        settle(500)
        assertEquals(R.id.signUpChooserScreen, navController.currentDestination?.id)
        val arguments = navController.currentBackStackEntry!!.arguments!!
        assertEquals(109, arguments.getInt("actionCode"))
        assertTrue(arguments.getBoolean("isOnboarding"))

        // Back returns to the pager on its last page; Back then pages back, and on page 0 closes.
        activity.onBackPressedDispatcher.onBackPressed()
        settle(500)
        assertEquals(R.id.welcomeScreen, navController.currentDestination?.id)
        // Returning to the welcome destination builds its view again, so the pager and button are
        // looked up anew.
        val pagerAgain = activity.findViewById<ViewPager2>(R.id.welcome_carousel_pager)
        val nextAgain = activity.findViewById<MaterialButton>(R.id.next)
        assertShows(pagerAgain, nextAgain, 3, "Set up your vault to use it on every device", "Next")
        // Each Back moves one page, so three of them take page 3 to page 0.
        repeat(3) {
            activity.onBackPressedDispatcher.onBackPressed()
            settle(500)
        }
        assertShows(pagerAgain, nextAgain, 0, "Welcome", "Get started")
        activity.onBackPressedDispatcher.onBackPressed()
        settle(0)
        assertTrue(activity.isFinishing)
        // On page 0, Back finishes the activity with result code 12.
        assertEquals(12, shadowOf(activity).resultCode)
    }

    @Test
    fun forwardSwipeOnLastPageGoesOnToSignUpChooser() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        settle(0)
        val pager = activity.findViewById<ViewPager2>(R.id.welcome_carousel_pager)
        // Jumps straight to page 3 without animation, so the fling starts on the last page.
        pager.setCurrentItem(3, false)
        settle(0)

        // A right-to-left fling on the pages, as a finger would make it.
        val pages = pager.getChildAt(0)
        val start = SystemClock.uptimeMillis()
        val y = pages.height / 2f
        // Down at 80% of the width, move at 50% and up at 20%, each 20 ms apart: a leftward swipe
        // of 60% of the width within 40 ms.
        listOf(MotionEvent.ACTION_DOWN to 0.8f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.2f)
            .forEachIndexed { i, (action, x) ->
                val event = MotionEvent.obtain(start, start + i * 20L, action, pages.width * x, y, 0)
                pages.dispatchTouchEvent(event)
                event.recycle()
            }
        settle(500)

        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            as NavHostFragment).navController
        assertEquals(R.id.signUpChooserScreen, navController.currentDestination?.id)
    }

    private fun assertShows(pager: ViewPager2, next: MaterialButton, page: Int, title: String, button: String) {
        assertEquals(page, pager.currentItem)
        // The holder for the page must already be bound, otherwise !! fails the test.
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!
        assertEquals(title, holder.itemView.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(button, next.text.toString())
    }

    // Runs what is due now (a tap's work), then lets the given time pass.
    private fun settle(millis: Long) {
        // Idling before and after the clock advance runs both the work a tap posted and the work
        // the delay made due.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
