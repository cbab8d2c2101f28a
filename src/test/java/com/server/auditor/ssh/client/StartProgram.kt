package com.server.auditor.ssh.client

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.synchronization.retrofit.PasswordBreachApiClientFactory
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.SignInServer
import standin.SyncApiServer
import unnamed.SessionStore
import java.io.File

/**
 * Starts the program (README: `mvn -B test -Pstart`): the Application and the launcher activity,
 * then the activity it hands over to. Prints the activity showing and its visible texts and
 * writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartProgram {

    @Test
    fun start() {
        val api = SyncApiServer().start()
        val signIn = SignInServer(api).start()
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putString(SyncRestApiClientFactory.BASE_URL_KEY, api.baseUrl)
            .putString(PasswordBreachApiClientFactory.BASE_URL_KEY, api.baseUrl)
            .putString(SessionStore.ADDRESS_KEY, signIn.address)
            .commit()
        println("Stand-in sync API: ${api.baseUrl}, sign-in service: ${signIn.address}")
        // Created only: its pre-draw listener holds back drawing on this SDK, so it never lays out.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).create().get()
        println("Started: ${splash.javaClass.name}")
        val next = shadowOf(splash).nextStartedActivity ?: error("the splash screen handed over to nothing")
        val main: Activity = Robolectric.buildActivity(
            Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
        ).setup().get()
        println("Handed over to: ${main.javaClass.name}")
        // On the first launch the main activity opens the welcome pager in front of itself.
        val shown = shadowOf(main).nextStartedActivity?.let {
            Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it)
                .setup().get()
        } ?: main
        shadowOf(Looper.getMainLooper()).idle()
        println("Showing: ${shown.javaClass.name}")
        val root = shown.window.decorView
        texts(root).forEach { println("  text: $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${png.absolutePath} (${root.width}x${root.height})")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
