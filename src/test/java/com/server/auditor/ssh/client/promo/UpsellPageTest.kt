/*
 * Checks that each upsell code opens its onboarding page with its title and picture, and that an
 * unknown code such as 999 falls back to the snippets page. It also checks that the upgrade button
 * starts EndOfTrialActivity.
 */
package com.server.auditor.ssh.client.promo

import android.widget.ImageView
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpsellPageTest {

    /**
     * Built on first use, then shared by every page the test opens.
     */
    private val main by lazy { startMainActivity() }

    private fun open(code: Int): OnboardingActivity {
        OnboardingActivity.start(main, code)
        return nextActivity(main, OnboardingActivity::class.java)
    }

    private fun page(code: Int): Pair<String, Int> {
        val page = open(code)
        val title = page.findViewById<TextView>(R.id.onboarding_title).text.toString()
        // createdFromResId tells which drawable resource the picture was loaded from, so pictures
        // are compared by resource id.
        return title to shadowOf(page.findViewById<ImageView>(R.id.onboarding_image).drawable).createdFromResId
    }

    @Test
    fun eachCodeOpensItsPageAnUnknownCodeTheSnippetsPageAndUpgradeThePlanChoice() {
        assertEquals("Proxies" to R.drawable.proxies, page(103))
        // Host chaining's picture is a theme attribute of the page.
        assertEquals("Host chaining" to R.drawable.onboarding_host_chain, page(102))
        assertEquals("Automate with snippets" to R.drawable.onboarding_snippets, page(999))

        val proxies = open(103)
        click(proxies, R.id.onboarding_upgrade)
        // Only the started intent is checked, and the plan choice itself is not built.
        assertEquals(EndOfTrialActivity::class.java.name, shadowOf(proxies).nextStartedActivity.component?.className)
    }
}
