/*
 * Shared helpers for the trial tests. They start the app from its launcher activity, open
 * EndOfTrialActivity from the main activity, read and click views, and advance the main looper.
 * Robolectric does not launch started activities, so each helper builds the next activity from the
 * intent recorded on the starter's shadow. settle or waitFor then runs pending work before
 * anything is read.
 */
package trial

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AvoEvents
import app.di.DatabaseHolder
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.SignedInApi
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.time.Duration

// One class per test: each runs in a JVM of its own (see the pom).

/** Starts the program: the launcher activity, then the main activity it hands over to. */
fun startProgram(): SshNavigationDrawerActivity {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
        shadowOf(splash).nextStartedActivity).setup().get()
    // Pops any further intents the main activity started at once. Later nextStartedActivity calls,
    // as in openEndOfTrial, then see only the ones a test causes.
    while (shadowOf(main).nextStartedActivity != null) Unit
    settle()
    return main
}

/** Runs the bulk account sync against the stand-in API, as the app does after sign-in. */
fun syncAccount() {
    // join blocks until the whole sync job ends. settle then runs the main-looper work it posted.
    runBlocking { DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join() }
    settle()
}

/** Opens the end-of-trial flow from the main activity in a mode, as the account screen does. */
fun openEndOfTrial(main: Activity, mode: EndOfTrialActivity.Mode): EndOfTrialActivity {
    EndOfTrialActivity.start(main, mode, AvoEvents.ChoosePlanSource.PROFILE_SCREEN_GO_PREMIUM)
    // The mode reaches the activity only through the parcelled copy, so it must survive
    // writeToParcel and createFromParcel.
    val activity = Robolectric.buildActivity(EndOfTrialActivity::class.java,
        delivered(shadowOf(main).nextStartedActivity)).setup().get()
    settle()
    return activity
}

/** The intent as the started activity gets it on a device: through a parcel, its extras copies. */
fun delivered(intent: Intent): Intent {
    val parcel = Parcel.obtain()
    intent.writeToParcel(parcel, 0)
    // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote. The
    // parcel is recycled only after the copy exists.
    parcel.setDataPosition(0)
    return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
}

/**
 * With the default 0 ms only tasks already due run. A positive value also moves the looper clock
 * forward by that much.
 */
fun settle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

val EndOfTrialActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.end_of_trial_nav_host_fragment) as NavHostFragment).navController

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.click(id: Int, settleMillis: Long = 0) {
    findViewById<View>(id).performClick()
    settle(settleMillis)
}

/** Whether the drawer's header shows the account's plan as this badge. */
fun SshNavigationDrawerActivity.headerShows(badgeId: Int): Boolean {
    val drawer = findViewById<NavigationView>(R.id.navigation_view)
    // single fails unless exactly one header view is visible, so a layout with two headers shown,
    // or none, fails the check.
    val header = (0 until drawer.headerCount).map { drawer.getHeaderView(it) }.single { it.visibility == View.VISIBLE }
    return header.findViewById<View>(badgeId)?.visibility == View.VISIBLE
}

/** Whether a text view in the activity's window shows the text (a snackbar's, say). */
fun Activity.showsText(text: String): Boolean {
    // Searches the view tree depth first, and only an exact full-text match counts.
    fun View.find(): Boolean = (this is TextView && this.text.toString() == text) ||
        (this is android.view.ViewGroup && (0 until childCount).any { getChildAt(it).find() })
    return window.decorView.find()
}

/** Lets the main looper and the app's network calls run until the condition holds (for [millis] at most). */
fun waitFor(millis: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!condition() && System.currentTimeMillis() < end) {
        // Each round advances the looper 100 ms and sleeps 10 ms of real time so other threads can
        // post results. The deadline is wall-clock time. A timeout does not fail, so callers
        // assert the condition themselves afterwards.
        settle(100)
        Thread.sleep(10)
    }
}

/** The signed-in account's Pro trial ended a day ago; starts the program and syncs the account. */
fun startWithEndedProTrial(api: SignedInApi): SshNavigationDrawerActivity {
    // The account is changed before the program starts, so the first sync already sees the ended
    // trial.
    api.account.planType = "Trial"
    api.account.trialValidUntil = Instant.now().minus(1, ChronoUnit.DAYS)
    val main = startProgram()
    syncAccount()
    return main
}
