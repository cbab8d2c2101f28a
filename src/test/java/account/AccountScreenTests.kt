/*
 * Robolectric tests that drive the real activities from program start against the signed-in
 * account served by the SignedInApi rule. They cover the account screen's email and plan, the
 * refused Pro switch, restoring a purchase, the two-step logout and the end-of-trial purchase
 * pages. Each test starts the program and syncs the account first. openAccount then walks the
 * drawer to Settings and on to the account activity, as a user would.
 */
package account

import android.app.Activity
import android.widget.CompoundButton
import androidx.preference.Preference
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.widget.NoAccountMenuHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import settings.SettingsFragment
import standin.PlayBillingStandIn
import standin.SignedInApi
import trial.click
import trial.delivered
import trial.navController
import trial.openEndOfTrial
import trial.settle
import trial.showsText
import trial.startProgram
import trial.syncAccount
import trial.text
import trial.waitFor

// One class per test: each runs in a JVM of its own (see the pom).

/**
 * From the program's start with a signed-in, synced account: Settings' Account row opens the
 * account screen, which shows once its own sync has run.
 */
private fun openAccount(main: SshNavigationDrawerActivity): FragmentNavigationContainerActivity {
    // Choosing Settings in the drawer puts SettingsFragment into content_frame. settle lets that
    // transaction finish before the fragment is looked up.
    main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_settings, 0)
    settle()
    val settings = main.supportFragmentManager.findFragmentById(R.id.content_frame) as SettingsFragment
    // The row is found by its key string; !! fails the test at once if Settings has no such row.
    settings.findPreference<Preference>(main.getString(R.string.settings_key_login))!!.performClick()
    // Robolectric records the started intent instead of launching it. The test checks the action,
    // then builds the account activity from that intent itself.
    val intent = shadowOf(main).nextStartedActivity
    assertEquals("accountFlow", intent.action)
    val account = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
    // The subscription title shows the loading text until the screen's own sync returns, so its
    // change marks the screen ready.
    waitFor { account.text(R.id.subscription_title) != account.getString(R.string.loading_subscription_info) }
    return account
}

/**
 * Returns both activities because the logout test checks the drawer of the main one.
 */
private fun startAndOpenAccount(): Pair<SshNavigationDrawerActivity, FragmentNavigationContainerActivity> {
    val main = startProgram()
    syncAccount()
    return main to openAccount(main)
}

@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun showsTheAccountsEmailAndItsPlan() {
        val account = startAndOpenAccount().second

        assertEquals("ada@example.com", account.text(R.id.email_title))
        assertEquals("Starter", account.text(R.id.subscription_title))
    }
}

@RunWith(RobolectricTestRunner::class)
class AccountProSwitchTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun aStarterPlanIsRefusedTheProFeatures() {
        val account = startAndOpenAccount().second

        account.click(R.id.pro_feature_item)

        assertTrue(account.showsText("Pro features need a Pro plan."))
        assertFalse(account.findViewById<CompoundButton>(R.id.pro_feature_switch).isChecked)
        assertFalse(TermiusStorage.getInstance().isProModeActive)
    }
}

@RunWith(RobolectricTestRunner::class)
class AccountRestoreTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun nothingToRestoreUnpaidThenARecordedPurchaseIsVerifiedAndThePlanTurnsPro() {
        val account = startAndOpenAccount().second

        // With nothing recorded, the restore shows its message and the server's plan stays
        // Starter.
        account.click(R.id.restore_subscription_button)
        waitFor { account.showsText("No purchase to restore was found.") }
        assertTrue(account.showsText("No purchase to restore was found."))
        assertEquals("Starter", api.account.planType)

        // Once a pro.monthly purchase is recorded, the same button verifies it. The server then
        // stores the plan as Premium, while the screen titles it Pro.
        PlayBillingStandIn.recordPurchase("pro.monthly")
        account.click(R.id.restore_subscription_button)
        waitFor { account.text(R.id.subscription_title) == "Pro" }
        assertEquals("Premium", api.account.planType)
        assertEquals("Pro", account.text(R.id.subscription_title))
    }
}

@RunWith(RobolectricTestRunner::class)
class AccountLogoutTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun logoutThroughBothConfirmationsForgetsTheAccountAndTheHeaderShowsNoAccount() {
        val (main, account) = startAndOpenAccount()

        account.click(R.id.secondary_item)
        // The logout screen is started for a result, so its intent comes from that record, passed
        // through delivered, and the activity is built from it.
        val intent = delivered(shadowOf(account).nextStartedActivityForResult.intent)
        val logout = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, intent).setup().get()
        settle()
        assertEquals(logout.getString(R.string.logout_message), logout.text(R.id.message))
        // The first primary button leads from the message to the confirmation title; the second
        // confirms.
        logout.click(R.id.primary_button)
        assertEquals(logout.getString(R.string.confirm_logout_title), logout.text(R.id.title))
        logout.click(R.id.primary_button)

        assertTrue(logout.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(logout).resultCode)
        assertNull(TermiusStorage.getInstance().apiKey)
        assertFalse(TermiusStorage.getInstance().isSignedIn)
        // Exactly one drawer header must be visible, and after logout it must be the no-account
        // header; single fails on none or several.
        val drawer = main.findViewById<NavigationView>(R.id.navigation_view)
        val header = (0 until drawer.headerCount).map { drawer.getHeaderView(it) }.single { it.visibility == android.view.View.VISIBLE }
        assertTrue(header is NoAccountMenuHeader)
    }
}

@RunWith(RobolectricTestRunner::class)
class ThanksForPurchaseTest {
    @get:Rule val api = SignedInApi()

    /** The end-of-trial flow opened on the thanks page (as the processing and restoring pages open it). */
    private fun openThanks(main: SshNavigationDrawerActivity): EndOfTrialActivity {
        // GoPremium mode, then a direct navigation to the thanks page, reaches it without any
        // purchase.
        val flow = openEndOfTrial(main, EndOfTrialActivity.Mode.GoPremium)
        flow.navController.navigate(R.id.thanksForPurchaseSubscriptionScreen)
        settle()
        return flow
    }

    @Test
    fun continueOpensRegistrationWhileTheStoredSubscriptionIsInactiveAndOnlyClosesOnceActive() {
        val main = startProgram()
        syncAccount()

        val unpaid = openThanks(main)
        unpaid.click(R.id.subscribe_button)
        val started = shadowOf(unpaid).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertEquals("registrationFlowAction", started.action)

        // The plan turns Premium on the server and a new sync stores it, then a fresh thanks page
        // is opened.
        api.account.planType = "Premium"
        syncAccount()
        val paid = openThanks(main)
        paid.click(R.id.subscribe_button)
        // With an active subscription, Continue starts nothing and leaves no current destination,
        // so the flow has closed.
        assertNull(shadowOf(paid).nextStartedActivity)
        assertNull(paid.navController.currentDestination)
    }
}

@RunWith(RobolectricTestRunner::class)
class PurchaseScreensTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun restoreFailsUnpaidAnUnknownTokenFailsThenARecordedPurchaseIsProcessedThePlanTurnsProAndTheThanksPageShows() {
        val main = startProgram()
        syncAccount()
        // Opens the end-of-trial flow in a mode, waits for it to reach the expected page, asserts
        // that page and returns the flow.
        fun endsOn(mode: EndOfTrialActivity.Mode, page: Int) = openEndOfTrial(main, mode).also { flow ->
            waitFor { flow.navController.currentDestination?.id == page }
            assertEquals(page, flow.navController.currentDestination?.id)
        }

        // Restoring with nothing recorded, and processing a token the billing side does not know,
        // both end on the oops page and leave the subscription inactive.
        endsOn(EndOfTrialActivity.Mode.RestoringPurchase, R.id.endOfTrialOopsScreen)
        endsOn(EndOfTrialActivity.Mode.ProcessingPurchase(AcknowledgeSubscriptionInfo("pro.annual", "unknown")), R.id.endOfTrialOopsScreen)
        assertFalse(TermiusStorage.getInstance().isSubscriptionActive)

        // The recorded purchase's product and token feed the processing mode. The flow reaches the
        // thanks page only after the server has turned the plan Premium.
        val purchase = PlayBillingStandIn.recordPurchase("pro.annual")
        val info = AcknowledgeSubscriptionInfo(purchase.products.first(), purchase.purchaseToken)
        val flow = endsOn(EndOfTrialActivity.Mode.ProcessingPurchase(info), R.id.thanksForPurchaseSubscriptionScreen)
        assertEquals("Premium", api.account.planType)
        assertTrue(TermiusStorage.getInstance().isSubscriptionActive)
        assertTrue(flow.showsText(flow.getString(R.string.thanks_for_purchase_title)))
    }
}
