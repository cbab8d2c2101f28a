/*
 * Drives sign-up from a first launch. openSignUp starts the splash, the main activity and the
 * login activity, each from the intent the one before started, then pages the welcome pager
 * through to the sign-up chooser. The main test walks the password screen through a weak password,
 * a strong but breached one and a strong fresh one. It checks the strength label, the breach
 * result and the continue button at each stage, then that the account exists on the server and its
 * key is stored. A registered email entered on sign-up is sent on to the sign-in password step
 * instead.
 */
package login

import android.os.Looper
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// One class per test: each runs in a JVM of its own (see the pom).

/** Starts the program on its first launch and pages through the welcome pager to the sign-up chooser. */
private fun openSignUp(): LoginActivity {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
        shadowOf(splash).nextStartedActivity).setup().get()
    // The main activity starts the login activity by itself on a first launch, and the test builds
    // it from that intent.
    val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    // Four pages: each round runs pending tasks, advances the main looper 500 ms so anything
    // posted within that time runs, then taps next.
    repeat(4) {
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        login.tap(R.id.next)
    }
    // The last tap's navigation is awaited before the activity is handed back.
    waitFor { login.navController().currentDestination?.id == R.id.signUpChooserScreen }
    return login
}

/**
 * The strength label stays empty until a rating has been shown.
 */
private fun LoginActivity.strength() = findViewById<TextView>(R.id.sign_up_strength).text.toString()

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @get:Rule
    val stand = SignInApi()

    @Test
    fun weakThenBreachedThenFreshStrongPasswordCreatesTheAccountAndSignsIn() {
        val login = openSignUp()
        assertEquals("Create an account", login.findViewById<TextView>(R.id.sign_in_chooser_title).text.toString())
        login.enterEmail("grace@example.com")
        assertEquals(R.id.signUpEnterPasswordScreen, login.navController().currentDestination?.id)

        login.type(R.id.sign_up_password, "password")
        // The rating is not immediate, so the test waits for any text before comparing.
        waitFor { login.strength().isNotEmpty() }
        assertEquals("Weak password", login.strength())
        // A weak rating keeps continue disabled.
        assertFalse(login.findViewById<TextView>(R.id.sign_up_continue).isEnabled)

        login.type(R.id.sign_up_password, "correct horse battery staple")
        waitFor { login.strength() == "Strong password" }
        // The breach check runs only on this tap, and the server reports this strong password as
        // breached, which also keeps continue disabled.
        login.tap(R.id.sign_up_check_breach)
        val breach = login.findViewById<TextView>(R.id.sign_up_breach_result)
        waitFor { breach.text.isNotEmpty() }
        assertEquals("This password was found in a known breach. Choose another.", breach.text.toString())
        assertFalse(login.findViewById<TextView>(R.id.sign_up_continue).isEnabled)

        login.type(R.id.sign_up_password, "Quartz lantern 97 orbit")
        // For the fresh strong password there is no breach tap; the test waits for continue to
        // enable by itself.
        waitFor { login.findViewById<TextView>(R.id.sign_up_continue).isEnabled }
        login.tap(R.id.sign_up_continue)
        waitFor { login.isFinishing }

        // A finished sign-up returns 3, not the RESULT_FIRST_USER that sign-in returns.
        assertEquals(3, shadowOf(login).resultCode)
        // The account now exists on the server, and the app holds a key for it.
        assertNotNull(stand.api.findAccount("grace@example.com"))
        assertEquals("grace@example.com", TermiusStorage.getInstance().apiKey.username)
    }
}

@RunWith(RobolectricTestRunner::class)
class SignUpRegisteredEmailTest {
    @get:Rule
    val stand = SignInApi()

    @Test
    fun aRegisteredEmailGoesOnToSignIn() {
        val login = openSignUp()
        login.enterEmail(SignInApi.EMAIL)

        assertEquals(R.id.signInEnterPasswordScreen, login.navController().currentDestination?.id)
        // The check uses contains, so the label may carry other text around the email.
        assertTrue(login.findViewById<TextView>(R.id.username_info).text.contains(SignInApi.EMAIL))
    }
}
