package login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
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

// One class per test: each runs in a JVM of its own (see the pom).

/** Starts the program, then the master-password flow in LoginActivity; e-mail, Next, the password step. */
private fun openMasterPassword(email: String): LoginActivity {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
        shadowOf(splash).nextStartedActivity).setup().get()
    val intent = Intent(main, LoginActivity::class.java).setAction(LoginActivity.MASTER_PASSWORD_FLOW_ACTION)
    val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    idle()
    login.type(R.id.email_edit_text, email)
    login.tap(R.id.next_button)
    waitFor { login.navController().currentDestination?.id == R.id.masterPasswordEnterPasswordScreen }
    return login
}

private fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
class MasterPasswordTest {
    @get:Rule
    val stand = SignInApi()

    @Test
    fun emailThenPasswordOfTheAccountPassTheCheckAndLogIn() {
        val login = openMasterPassword(SignInApi.EMAIL)
        assertEquals(SignInApi.EMAIL, login.findViewById<TextView>(R.id.username_info).text.toString())
        assertFalse(login.findViewById<View>(R.id.second_action_button).isEnabled)
        login.type(R.id.password_edit_text, SignInApi.PASSWORD)
        login.tap(R.id.second_action_button)
        waitFor { login.isFinishing }

        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(login).resultCode)
        assertEquals(SignInApi.EMAIL, TermiusStorage.getInstance().apiKey.username)
    }

    @Test
    fun aPasswordSignInOfAnSsoEnterpriseAccountIsDismissedAndTurnsTheFeatureOn() {
        val login = openMasterPassword(SignInApi.EMAIL)
        // The enterprise turns its single sign-on on while the user is at the password step.
        stand.api.enterpriseDomains += "example.com"
        login.type(R.id.password_edit_text, SignInApi.PASSWORD)
        login.tap(R.id.second_action_button)
        waitFor { login.navController().currentDestination?.id == R.id.masterPasswordEnterEmailScreen }

        assertTrue(TermiusStorage.getInstance().preferences().getBoolean("feature_enabled", false))
        assertNull(TermiusStorage.getInstance().apiKey)
    }
}

@RunWith(RobolectricTestRunner::class)
class MasterPasswordWrongPasswordTest {
    @get:Rule
    val stand = SignInApi()

    @Test
    fun aWrongPasswordShowsTheServicesErrorAndLogsNoOneIn() {
        val login = openMasterPassword(SignInApi.EMAIL)
        login.type(R.id.password_edit_text, "not the password")
        login.tap(R.id.second_action_button)
        waitFor { "Invalid e-mail or password." in login.window.decorView.texts() }

        assertFalse(login.isFinishing)
        assertNull(TermiusStorage.getInstance().apiKey)
    }
}
