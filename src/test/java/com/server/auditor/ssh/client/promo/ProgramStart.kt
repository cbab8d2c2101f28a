package com.server.auditor.ssh.client.promo

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the program: the splash screen, then the main activity it hands over to. */
fun startMainActivity(): SshNavigationDrawerActivity {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
        shadowOf(splash).nextStartedActivity).setup().get()
    idle()
    return main
}

/** Builds the activity that [from] started last, as the system would. */
fun <T : Activity> nextActivity(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    check(intent.component?.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper, its clock too, until the condition holds (background work may feed it). */
fun waitFor(condition: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        Thread.sleep(50)
    }
    check(condition()) { "timed out" }
}

/** The text the screen of [activity] shows in the view [id]. */
fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

fun click(activity: Activity, id: Int) {
    activity.findViewById<View>(id).performClick()
    idle()
}
