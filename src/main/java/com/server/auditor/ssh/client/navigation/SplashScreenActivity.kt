/*
 * Shows a splash screen, then opens SshNavigationDrawerActivity once, after either the
 * StartupSignal.doOnReady callback or a five-second coroutine timeout, whichever runs first. Both
 * paths share the navigated flag, so getAndSet lets only the first through, and onDestroy sets it
 * so neither runs afterwards.
 */
package com.server.auditor.ssh.client.navigation

import app.analytics.AvoAnalytics
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import startup.StartupSignal
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class SplashScreenActivity : AppCompatActivity() {

    companion object

    private val supervisorJob = SupervisorJob()
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main.plus(supervisorJob))

    private var launchJob: Job? = null
    private var isFirstLaunch = false

    /**
     * Starts at 1, so the first launchNextScreen call brings it to 0 and navigates; any further
     * call would go below 0 and do nothing.
     */
    private val pendingCount = AtomicInteger(1)
    private val navigated = AtomicBoolean(false)

    private fun launchNextScreen(intent: Intent) {
        if (pendingCount.decrementAndGet() == 0) {
            startActivity(intent)
            finish()
        }
    }

    private fun isLegacySdk() = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.SplashScreen)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen_activity_layout)
        val content: View = findViewById(android.R.id.content)
        // Returning false cancels each draw pass, so above Android R the layout is held back from
        // drawing; up to R the listener returns true and drawing proceeds.
        content.viewTreeObserver.addOnPreDrawListener { isLegacySdk() }

        intent?.let {
            if ("exampleapp://app/launch" == it.dataString) {
                AvoAnalytics.avo.shellDeepLinksTaped()
            }
        }

        val data = Intent(this, SshNavigationDrawerActivity::class.java)
        data.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        // Defaults to true when the key is absent, so a fresh install counts as a first launch.
        isFirstLaunch = AppStorage.getInstance().insensitiveKeyValueRepository
            .getBoolean("is_app_launched_first_time", true)
        data.putExtra("is_app_launched_first_time", isFirstLaunch)

        StartupSignal.doOnReady {
            // Stops the pending timeout so it does not stay scheduled once this path has taken
            // over.
            launchJob?.cancel()
            if (!navigated.getAndSet(true)) {
                launchNextScreen(data)
            }
        }

        // Navigate anyway after five seconds if the ready signal has not arrived by then.
        launchJob = coroutineScope.launch {
            delay(5000L)
            if (!navigated.getAndSet(true)) {
                launchNextScreen(data)
            }
        }

        // Cleared only after the value was copied into the intent, so this launch still passes
        // true.
        if (isFirstLaunch) {
            AppStorage.getInstance().insensitiveKeyValueRepository.edit {
                putBoolean("is_app_launched_first_time", false)
            }
        }
    }

    override fun onDestroy() {
        // A destroyed splash starts no screen: neither the timeout nor a later ready signal.
        navigated.set(true)
        supervisorJob.cancel()
        super.onDestroy()
    }
}
