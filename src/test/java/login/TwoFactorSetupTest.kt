/*
 * Starts the two-factor setup activity the way the account screen does, over an account the
 * SignedInApi rule has already signed in. The intent carries an "enable" action, the navigation
 * args and a start destination. The test reads the provider list, opens the first provider's
 * setup, goes back and then opens the second, which leads to a phone-number step. That step is
 * checked twice against the server's outbox: an empty number shows a message and sends nothing,
 * while a real number shows a sent message and adds one entry pairing the number with the code.
 */
package login

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.navigation.TwoFactorAuthArgs
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class TwoFactorSetupTest {
    /**
     * The rule's server records each code it sends in outbox.
     */
    @get:Rule
    val api = SignedInApi()

    @Test
    fun choosingAProviderLeadsToItsSetupAndThePhoneStepSendsACodeButRefusesAnEmptyNumber() {
        // The main activity is started first so the two-factor activity opens over a running
        // program.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
            shadowOf(splash).nextStartedActivity).setup().get()
        // As the account screen starts the flow.
        val intent = Intent(main, RequireTwoFactorAuthActivity::class.java).setAction("enable")
            .putExtras(TwoFactorAuthArgs.Builder("enable").build().toBundle().apply {
                // The start destination goes into the same bundle as the args and picks the plain
                // setup destination.
                putString("startDestination", "plainTwoFactorAuthDestination")
            })
        val activity = Robolectric.buildActivity(RequireTwoFactorAuthActivity::class.java, intent).setup().get()
        idle()
        // The nav host's controller is what the destination checks below read.
        val controller = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val providers = activity.findViewById<LinearLayout>(R.id.two_factor_providers)
        // The order matters, because the clicks below use index 0 and index 1.
        assertEquals(listOf("Authenticator app", "Authy"),
            (0 until providers.childCount).map { providers.getChildAt(it).findViewById<TextView>(R.id.two_factor_provider_title).text.toString() })

        providers.getChildAt(0).performClick()
        idle()
        assertEquals(R.id.authenticatorAppSetupScreen, controller.currentDestination?.id)
        // After going back, the list is looked up again instead of reusing providers.
        controller.navigateUp()
        idle()
        activity.findViewById<LinearLayout>(R.id.two_factor_providers).getChildAt(1).performClick()
        idle()
        assertEquals(R.id.enterPhoneNumberScreen, controller.currentDestination?.id)

        val message = activity.findViewById<TextView>(R.id.phone_message)
        activity.tap(R.id.phone_send)
        // An empty number gets a message and sends nothing, so the outbox stays empty.
        waitFor { message.text.isNotEmpty() }
        assertEquals("Enter a phone number.", message.text.toString())
        assertEquals(emptyList<Pair<String, String>>(), api.server.outbox)

        activity.type(R.id.phone_number, "+1 555 0100")
        activity.tap(R.id.phone_send)
        waitFor { message.text.toString() == "We sent a code to your phone." }
        // One entry is the number paired with the code the server issues.
        assertEquals(listOf("+1 555 0100" to "2fa-code"), api.server.outbox)
    }
}
