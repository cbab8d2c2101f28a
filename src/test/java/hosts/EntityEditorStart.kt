package hosts

import android.content.Intent
import android.os.Looper
import com.server.auditor.ssh.client.navigation.EntityEditor
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program (launcher, then the main activity) and from it the entity editor with the
 * given extras, as the editors that open it do.
 */
fun startEntityEditor(extras: Intent.() -> Unit): EntityEditor {
    val main = startMainActivity()
    val intent = Intent(main, EntityEditor::class.java).apply(extras)
    return Robolectric.buildActivity(EntityEditor::class.java, intent).setup().get().also { idle() }
}

/** Starts the program: the launcher, then the main activity that it opens. */
fun startMainActivity(): SshNavigationDrawerActivity {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    return Robolectric.buildActivity(SshNavigationDrawerActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds (work on other threads posts back to it). */
fun waitUntil(condition: () -> Boolean) {
    for (i in 0 until 500) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
