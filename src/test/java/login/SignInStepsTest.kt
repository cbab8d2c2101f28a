/*
 * Drives the sign-in steps under Robolectric against the SignInApi rule and checks where each
 * email or password leads. Each class opens the sign-in flow, enters input through the activity's
 * view helpers, then checks the navigation controller's current destination, its back-stack
 * arguments, the on-screen text and the stored API key. A test that needs a different account
 * changes the rule's account before openSignIn. Answers that arrive later are awaited with waitFor
 * before anything is asserted.
 */
package login

import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// One class per test: each runs in a JVM of its own (see the pom).

@RunWith(RobolectricTestRunner::class)
class UnknownEmailGoesToSignUpTest {
    /**
     * The rule wraps each test; its account and its EMAIL and PASSWORD constants are what the flow
     * is checked against.
     */
    @get:Rule
    val stand = SignInApi()

    @Test
    fun anUnregisteredEmailIsSentToSignUpWithIt() {
        val login = openSignIn()
        login.enterEmail("grace@example.com")

        val controller = login.navController()
        assertEquals(R.id.signUpEnterPasswordScreen, controller.currentDestination?.id)
        // The sign-up step gets the typed address as a serialized "authenticationModel" argument,
        // and assertEquals passes only if EmailAuthentication values compare equal by their email.
        val authentication = controller.currentBackStackEntry!!.arguments!!.getSerializable("authenticationModel")
        assertEquals(EmailAuthentication("grace@example.com"), authentication)
    }
}

@RunWith(RobolectricTestRunner::class)
class EmptyOrMalformedInputIsRefusedTest {
    @get:Rule
    val stand = SignInApi()

    @Test
    fun emptyEmailOrPasswordCantBeSentAndAMalformedEmailShowsItsError() {
        val login = openSignIn()
        login.tap(R.id.sign_in_with_email)
        // With nothing typed the continue button starts disabled, and whitespace alone keeps it
        // disabled, so blanks count as empty.
        assertFalse(login.findViewById<TextView>(R.id.email_continue).isEnabled)
        login.type(R.id.email_input, "   ")
        assertFalse(login.findViewById<TextView>(R.id.email_continue).isEnabled)

        // A malformed address can still be submitted by tapping, but the screen stays on the email
        // step and shows the error text instead.
        login.type(R.id.email_input, "ada@example")
        login.tap(R.id.email_continue)
        assertEquals(R.id.signInEnterEmailScreen, login.navController().currentDestination?.id)
        assertEquals("Enter a valid e-mail address.", login.findViewById<TextView>(R.id.email_error).text.toString())

        login.type(R.id.email_input, SignInApi.EMAIL)
        login.tap(R.id.email_continue)
        // Only the registered address moves on, and the move is awaited rather than assumed.
        waitFor { login.navController().currentDestination?.id == R.id.signInEnterPasswordScreen }
        assertFalse(login.findViewById<TextView>(R.id.next_btn).isEnabled)
        // The next button follows the password field: one character enables it, and clearing the
        // field disables it again.
        login.type(R.id.password_edit_text, "x")
        assertTrue(login.findViewById<TextView>(R.id.next_btn).isEnabled)
        login.type(R.id.password_edit_text, "")
        assertFalse(login.findViewById<TextView>(R.id.next_btn).isEnabled)
    }
}

@RunWith(RobolectricTestRunner::class)
class WrongPasswordTest {
    @get:Rule
    val stand = SignInApi()

    @Test
    fun aWrongPasswordShowsTheServicesErrorAndStoresNothing() {
        val login = openSignIn()
        login.enterEmail(SignInApi.EMAIL)
        login.type(R.id.password_edit_text, "not the password")
        login.tap(R.id.next_btn)
        val error = login.findViewById<TextView>(R.id.password_error)
        // The error view starts empty, so any text means the service has answered.
        waitFor { error.text.isNotEmpty() }

        assertEquals("Invalid e-mail or password.", error.text.toString())
        // After a refusal the button stays disabled, the activity stays open and no API key is
        // stored.
        assertFalse(login.findViewById<TextView>(R.id.next_btn).isEnabled)
        assertFalse(login.isFinishing)
        assertNull(TermiusStorage.getInstance().apiKey)
    }
}

@RunWith(RobolectricTestRunner::class)
class TwoFactorAccountTest {
    @get:Rule
    val stand = SignInApi()

    @Test
    fun anAccountWithTwoFactorIsSentToTheCodeStep() {
        // This is set before openSignIn so that sign-in finds the account with two-factor on.
        stand.account.twoFactorEnabled = true
        val login = openSignIn()
        login.enterEmail(SignInApi.EMAIL)
        login.type(R.id.password_edit_text, SignInApi.PASSWORD)
        login.tap(R.id.next_btn)
        waitFor { login.navController().currentDestination?.id == R.id.twoFactorCodeScreen }

        val arguments = login.navController().currentBackStackEntry!!.arguments!!
        // The code step reads the email under "emailAuthentication", not "authenticationModel" as
        // the other steps do, and no key is stored until a code is given.
        assertEquals(EmailAuthentication(SignInApi.EMAIL), arguments.getSerializable("emailAuthentication"))
        assertNull(TermiusStorage.getInstance().apiKey)
    }
}
