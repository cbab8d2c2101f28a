/*
 * Signs in end to end and checks what sign-in leaves behind: the activity result, the stored API
 * key, the encryption key, the public key and the plan written by the sync. It then starts the
 * program from the splash screen with the intent the splash launched and checks that the drawer
 * shows a paid-account header with the email. SignOnTest drives the Google and Apple buttons
 * through signOn, which takes a button, an email, or null for the cancelled case, and an optional
 * token. Each sign-on case is checked for the step it reaches, the argument it carries or the
 * message it shows.
 */
package login

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.account.GoogleSingleSignOnAuthentication
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.widget.PaidAccountMenuHeader
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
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

// One class per test: each runs in a JVM of its own (see the pom).

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Tests read the account and the EMAIL and PASSWORD constants from this rule.
     */
    @get:Rule
    val stand = SignInApi()

    @Test
    fun registeredEmailAndItsPasswordSignInStoreTheAccountAndShowItInTheDrawer() {
        // These are set before the activity opens so that sign-in hands them back with the
        // account.
        stand.account.planType = "Premium"
        stand.account.publicKey = "public-key"
        stand.account.encryptedPrivateKey = "encrypted-private-key"
        val login = openSignIn()
        // The chooser's title shows it opened for sign-in; SignUpTest checks the same view for the
        // sign-up title.
        assertEquals("Sign in", login.findViewById<TextView>(R.id.sign_in_chooser_title).text.toString())

        login.enterEmail(SignInApi.EMAIL)
        // A registered email goes straight to the password step, and username_info echoes the
        // address.
        assertEquals(R.id.signInEnterPasswordScreen, login.navController().currentDestination?.id)
        assertEquals(SignInApi.EMAIL, login.findViewById<TextView>(R.id.username_info).text.toString())
        login.type(R.id.password_edit_text, SignInApi.PASSWORD)
        login.tap(R.id.next_btn)
        // Finishing marks a completed sign-in, and its result is RESULT_FIRST_USER (1), while
        // sign-up in SignUpTest expects 3.
        waitFor { login.isFinishing }

        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(login).resultCode)
        val storage = TermiusStorage.getInstance()
        assertEquals(SignInApi.EMAIL, storage.apiKey.username)
        // The stored key is the one the rule's server holds for this account.
        assertEquals("account-key", storage.apiKey.key)
        assertNotNull(storage.userEncryptionKey)
        // The public key is kept as bytes under "personal_public_key" and decodes back to the
        // string the account was given.
        assertEquals("public-key", storage.keyValueStorage.getBytes("personal_public_key")!!.decodeToString())
        // The bulk sync that the sign-in starts stores the plan.
        waitFor { storage.planName == "Premium" }

        // The main activity is built from the intent the splash started, so it opens as it does on
        // a real launch.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
            shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        val drawer = main.findViewById<NavigationView>(R.id.navigation_view)
        // The drawer has several headers and exactly one is visible; single fails if none or more
        // than one is.
        val header = (0 until drawer.headerCount).map { drawer.getHeaderView(it) }.single { it.visibility == View.VISIBLE }
        // With the plan set to "Premium" the visible header is the paid-account one.
        assertTrue(header is PaidAccountMenuHeader)
        assertEquals(SignInApi.EMAIL, header.findViewById<TextView>(R.id.header_display_name).text.toString())
    }
}

/** Google and Apple sign-on from the chooser; these share a JVM (the drawer's account above needs one of its own). */
@RunWith(RobolectricTestRunner::class)
class SignOnTest {
    /**
     * All four sign-on cases use this rule's account.
     */
    @get:Rule
    val stand = SignInApi()

    @Test
    fun googleWithARegisteredEmailGoesToThePasswordStepAndSignsIn() {
        val login = openSignIn()
        // Google hands back the registered email, which leads to the password step carrying a
        // GoogleSingleSignOnAuthentication rather than an EmailAuthentication.
        login.signOn(R.id.sign_in_with_google, SignInApi.EMAIL)
        waitFor { login.navController().currentDestination?.id == R.id.signInEnterPasswordScreen }
        val authentication = login.navController().currentBackStackEntry!!.arguments!!.getSerializable("authenticationModel")
        assertEquals(SignInApi.EMAIL, (authentication as GoogleSingleSignOnAuthentication).email)

        // The same password step then completes the sign-on and stores the key under that email.
        login.type(R.id.password_edit_text, SignInApi.PASSWORD)
        login.tap(R.id.next_btn)
        waitFor { login.isFinishing }
        assertEquals(SignInApi.EMAIL, TermiusStorage.getInstance().apiKey.username)
    }

    @Test
    fun googleWithAnUnregisteredEmailGoesToTheSignUpConfirmation() {
        val login = openSignIn()
        // An unregistered email from Google goes to sign-up, still carrying the Google
        // authentication model.
        login.signOn(R.id.sign_in_with_google, "grace@example.com")
        waitFor { login.navController().currentDestination?.id == R.id.signUpEnterPasswordScreen }
        val authentication = login.navController().currentBackStackEntry!!.arguments!!.getSerializable("authenticationModel")
        assertEquals("grace@example.com", (authentication as GoogleSingleSignOnAuthentication).email)
    }

    @Test
    fun cancellingTheProviderLeavesTheChooserAsItWas() {
        val login = openSignIn()
        // A null email is the cancelled case, and it is checked at once without waitFor: the
        // chooser is unchanged, with its button shown and its progress and message hidden.
        login.signOn(R.id.sign_in_with_google, null)

        assertEquals(R.id.signInChooserScreen, login.navController().currentDestination?.id)
        assertTrue(login.findViewById<View>(R.id.sign_in_with_google).isShown)
        assertFalse(login.findViewById<View>(R.id.sign_in_chooser_progress).isShown)
        assertFalse(login.findViewById<View>(R.id.sign_in_chooser_message).isShown)
    }

    @Test
    fun aTokenTheApiRefusesShowsItsMessage() {
        val login = openSignIn()
        // The Apple token "not issued" is refused by the rule's server, and the refusal's text
        // appears on the chooser without leaving it.
        login.signOn(R.id.sign_in_with_apple, SignInApi.EMAIL, token = "not issued")
        val message = login.findViewById<TextView>(R.id.sign_in_chooser_message)
        waitFor { message.isShown }

        assertEquals("The sign-on token is not valid.", message.text.toString())
        assertEquals(R.id.signInChooserScreen, login.navController().currentDestination?.id)
    }
}
