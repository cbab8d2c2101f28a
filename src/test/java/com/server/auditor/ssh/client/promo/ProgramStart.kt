package com.server.auditor.ssh.client.promo

import android.app.Activity
import android.os.Looper
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
