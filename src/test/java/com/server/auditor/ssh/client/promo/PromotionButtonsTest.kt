/*
 * Checks what the promotion buttons end with. The multikey promotion finishes with RESULT_OK on
 * its primary button and RESULT_CANCELED on its secondary one. The free AI trial screen shows the
 * trial length on its primary button and closes on its secondary one.
 */
package com.server.auditor.ssh.client.promo

import android.app.Activity
import android.content.Intent
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.NavigationDestination
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromotionButtonsTest {

    /**
     * Each call opens a fresh promotion, since the one before has already finished; a press that
     * leaves the activity open fails the isFinishing check.
     */
    private fun multikeyResult(main: Activity, button: Int): Int {
        // As the port-forwarding rule editor opens it.
        NavigationPopUpWhenLargeActivity.launchWithPopup(main, NavigationDestination.MultikeyPromotionFlow)
        val promotion = nextActivity(main, NavigationPopUpWhenLargeActivity::class.java)
        assertEquals("Multikey", text(promotion, R.id.promo_title))
        click(promotion, button)
        assertTrue(promotion.isFinishing)
        return shadowOf(promotion).resultCode
    }

    @Test
    fun multikeyTryNowAndLaterAndTheFreeAiTrial() {
        val main = startMainActivity()
        assertEquals(Activity.RESULT_OK, multikeyResult(main, R.id.promo_primary_button))
        assertEquals(Activity.RESULT_CANCELED, multikeyResult(main, R.id.promo_secondary_button))

        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction("freeOpenAiPromotionScreen"))
        val ai = nextActivity(main, NavigationRouterActivity::class.java)
        // The primary button shows the trial length in the message, and only the secondary press
        // is checked to close the screen.
        click(ai, R.id.promo_primary_button)
        assertEquals("Free for 14 days", text(ai, R.id.promo_message))
        click(ai, R.id.promo_secondary_button)
        assertTrue(ai.isFinishing)
    }
}
