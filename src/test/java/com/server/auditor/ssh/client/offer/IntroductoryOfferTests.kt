/*
 * Robolectric tests of the introductory-offer flow for a signed-in Starter account; each class
 * gets its account and server from a SignedInApi rule. startOfferFlow syncs the profile, marks the
 * app as launched before, enables the offer, and walks through the splash, the main drawer and the
 * router activity. The small Activity helpers then drive the returned router activity: they
 * identify the current NavHostFragment screen by its class name and wait with settle. The tests
 * cover store prices and an unavailable store, the survey that grants a trial, a network error
 * with retry, the student offer and a recorded store purchase.
 */
package com.server.auditor.ssh.client.offer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.di.DatabaseHolder
import app.history.OfferLoader
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.LinkGitHubAccountActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.PlayBillingStandIn
import standin.SignedInApi

// One class per test: each runs in a JVM of its own (see the pom).

/**
 * A signed-in Starter account (synced from the stand-in API) that signed in through the welcome
 * flow starts the program: the main activity opens the offer flow, returned here.
 */
fun startOfferFlow(): Activity {
    val storage = TermiusStorage.getInstance()
    // join blocks until the sync has finished, so the local plan comes from the API account before
    // any activity starts.
    runBlocking { DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join() }
    // Setting the first-launch flag to false keeps this start from being treated as a first
    // launch.
    storage.insensitiveKeyValueRepository.edit().putBoolean("is_app_launched_first_time", false).commit()
    OfferLoader(storage).setEnabled(true)
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    // The main activity is built from the intent the splash started, and it must in turn start the
    // router activity that holds the offer.
    val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    val offer = shadowOf(main).nextStartedActivity
    assertEquals(NavigationRouterActivity::class.java.name, offer.component?.className)
    // settle { true } runs one looper round so the first screen is in place before the activity is
    // returned.
    return Robolectric.buildActivity(NavigationRouterActivity::class.java, offer).setup().get().also { settle { true } }
}

/** Runs the main looper until the condition holds, while the app's background work goes on. */
fun settle(condition: () -> Boolean) {
    // The deadline is 10 seconds. Each round runs main-looper work due within the next second,
    // checks the condition, then sleeps 20 ms so background threads can post their results.
    val until = System.currentTimeMillis() + 10_000
    do {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        if (condition()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < until)
    // Throwing AssertionError makes a timeout show up as an ordinary test failure.
    throw AssertionError("Timed out")
}

fun Activity.screen(): Fragment {
    // first throws if no NavHostFragment is attached. The host's primary navigation fragment is
    // the screen now shown.
    val host = supportFragments().first { it is NavHostFragment } as NavHostFragment
    return host.childFragmentManager.primaryNavigationFragment!!
}

private fun Activity.supportFragments() = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments

/**
 * Any failure while finding the screen counts as not shown, so settle can keep polling.
 */
fun Activity.showsScreen(name: String) = runCatching { screen().javaClass.simpleName == name }.getOrDefault(false)

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    // Every click is followed by one looper round, so its navigation and state changes are visible
    // to the next assertion.
    settle { true }
}

/** The survey step shown inside the survey page. */
fun Activity.surveyStep(): Fragment =
    (screen().childFragmentManager.fragments.single() as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

fun Activity.answerSurvey(usage: Int) {
    // The action button on the before-survey page opens the survey, and its nested navigation host
    // must exist before a step can be read.
    click(R.id.action_button)
    settle { showsScreen("IntroductoryOfferSurveyScreen") && runCatching { surveyStep() }.isSuccess }
    // usage is the id of an answer button on the first page, such as R.id.work_button or
    // R.id.education_button, and it picks where the flow leads.
    findViewById<CompoundButton>(usage).isChecked = true
    click(R.id.next_button)
    settle { surveyStep().javaClass.simpleName == "ManageDevicesSurveyScreen" }
    findViewById<CompoundButton>(R.id.network_devices_button).isChecked = true
    click(R.id.continue_button)
    settle { surveyStep().javaClass.simpleName == "NeededToolsSurveyScreen" }
    findViewById<CompoundButton>(R.id.jump_hosts_checkbox).isChecked = true
    // By the last step, the progress bars of both earlier pages read 100.
    listOf(R.id.app_usage_survey_progress_bar, R.id.manage_devices_survey_progress_bar)
        .forEach { assertEquals(100, findViewById<ProgressBar>(it).progress) }
    click(R.id.complete_survey_button)
}

/** "Not now" on the offer page leads to the survey's first page. */
fun Activity.skipOffer() {
    click(R.id.skip_button)
    settle { showsScreen("IntroductoryOfferBeforeSurveyScreen") }
}

@RunWith(RobolectricTestRunner::class)
class OfferPageShowsStorePricesTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun theOfferPageShowsTheStoreOffersAndAnUnavailableStoreTheServiceUnavailablePage() {
        // With the billing flag off, the first load fails and gives the unavailable page. Turning
        // the flag on before retry lets the prices load.
        PlayBillingStandIn.available = false
        val flow = startOfferFlow()
        settle { flow.showsScreen("IntroductoryOfferServiceUnavailableScreen") }
        assertEquals("The service is unavailable right now.", flow.text(R.id.message_text_view))

        PlayBillingStandIn.available = true
        flow.click(R.id.retry_button)
        // The button text starts with Loading until the store answers, so the wait covers both the
        // screen change and the prices.
        settle { flow.showsScreen("IntroductoryOfferScreen") && !flow.text(R.id.annual_offer_button).startsWith("Loading") }
        assertEquals("Annual: 14 days free, then $39.99 a year (about $40)", flow.text(R.id.annual_offer_button))
        assertEquals("Monthly: 7 days free, then $4.99 a month", flow.text(R.id.monthly_offer_button))

        // Unpaid: the store's purchase page is left without a purchase, and there is none to restore.
        flow.click(R.id.monthly_offer_button)
        flow.click(R.id.start_trial_button)
        flow.click(R.id.restore_button)
        settle { flow.showsScreen("IntroductoryOfferScreen") }
        // The API account keeps its Starter plan.
        assertEquals("Starter", api.account.planType)
    }
}

@RunWith(RobolectricTestRunner::class)
class SurveyGrantsTrialTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun answeringTheSurveyGrantsTheTrialTheNextSyncShowsItAndTheNextStartOffersNoMore() {
        val flow = startOfferFlow()
        flow.skipOffer()
        flow.answerSurvey(R.id.work_button)
        settle { flow.showsScreen("IntroductoryOfferCongratulationsScreen") }
        assertEquals("You've got full access for 14 days", flow.text(R.id.title_text_view))
        // The trial is granted on the API account before any new sync has run.
        assertEquals("Trial", api.account.planType)

        // The Trial plan reaches local storage only through this sync.
        runBlocking { DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join() }
        assertEquals("Trial", TermiusStorage.getInstance().planName)
        flow.click(R.id.action_button)
        assertTrue(flow.isFinishing)

        // The next start opens the drawer without the offer.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // No started activity means the drawer did not open the offer again.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}

/**
 * Commits a new API base URL under the key read by SyncRestApiClientFactory, so requests made
 * afterwards go to this address.
 */
private fun setApiBaseUrl(url: String) = TermiusStorage.getInstance().insensitiveKeyValueRepository.edit()
    .putString(SyncRestApiClientFactory.BASE_URL_KEY, url).commit()

@RunWith(RobolectricTestRunner::class)
class NetworkErrorRetryTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun theApiDownGivesTheNetworkErrorPageAndRetryGoesOnOnceItIsBack() {
        val flow = startOfferFlow()
        flow.skipOffer()
        // The API base URL is pointed elsewhere before the survey is sent, so the trial request
        // ends in the network error page.
        setApiBaseUrl("http://127.0.0.1:9/")
        flow.answerSurvey(R.id.personal_button)
        settle { flow.showsScreen("IntroductoryOfferNetworkErrorScreen") }

        // Restoring the server's base URL lets the retry reach it.
        setApiBaseUrl(api.server.baseUrl)
        flow.click(R.id.retry_button)
        settle { flow.showsScreen("IntroductoryOfferCongratulationsScreen") }
        assertEquals("Trial", api.account.planType)
    }
}

@RunWith(RobolectricTestRunner::class)
class FreeForStudentsTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun educationLeadsToTheStudentOfferWhichNeedsALinkedGitHubAccount() {
        val flow = startOfferFlow()
        flow.skipOffer()
        flow.answerSurvey(R.id.education_button)
        settle { flow.showsScreen("IntroductoryOfferFreeForStudentsScreen") }

        flow.click(R.id.introductory_offer_free_for_students_link_git_hub_account_button)
        // Without a linked account, the first tap starts the account-linking activity instead of
        // granting the offer.
        settle { shadowOf(flow).peekNextStartedActivity() != null }
        assertEquals(LinkGitHubAccountActivity::class.java.name, shadowOf(flow).nextStartedActivity.component?.className)

        // With the account marked as linked on the server, the second tap finishes the flow with
        // result code 102 and the student plan.
        api.account.gitHubStudentLinked = true
        flow.click(R.id.introductory_offer_free_for_students_link_git_hub_account_button)
        settle { flow.isFinishing }
        assertEquals(102, shadowOf(flow).resultCode)
        assertEquals("GitHub student", api.account.planType)
        // The offer is no longer available once the student plan is granted.
        assertEquals(false, OfferLoader(TermiusStorage.getInstance()).isAvailable())
    }
}

@RunWith(RobolectricTestRunner::class)
class StorePurchaseTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun aPurchaseTheTestRecordedIsVerifiedByTheApiAndCongratulated() {
        val flow = startOfferFlow()
        // The prices must load before the purchase starts.
        settle { !flow.text(R.id.annual_offer_button).startsWith("Loading") }
        // A purchase of pro.annual is recorded first, so starting the trial completes with it, and
        // the API then sets the Premium plan.
        PlayBillingStandIn.recordPurchase("pro.annual")
        flow.click(R.id.start_trial_button)
        settle { flow.showsScreen("IntroductoryOfferCongratulationsScreen") }
        assertEquals("You've got full access for 14 days", flow.text(R.id.title_text_view))
        // Only the start of the description is checked, because a date follows it.
        assertTrue(flow.text(R.id.description_text_view).startsWith("No charge until"))
        assertEquals("Premium", api.account.planType)
    }
}
