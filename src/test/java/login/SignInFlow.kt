package login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.synchronization.retrofit.PasswordBreachApiClientFactory
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import settings.SettingsFragment
import standin.IdentityProvider
import standin.IdentityProviderActivity
import standin.SignInServer
import standin.SyncApiServer
import unnamed.SessionStore

/** Starts the stand-in sync API and sign-in service with one account, and points the app at them. */
class SignInApi : ExternalResource() {
    lateinit var api: SyncApiServer
    lateinit var signIn: SignInServer
    lateinit var account: SyncApiServer.Account

    override fun before() {
        api = SyncApiServer().start()
        signIn = SignInServer(api).start()
        account = api.addAccount(EMAIL, "account-key").apply { setPassword(PASSWORD) }
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putString(SyncRestApiClientFactory.BASE_URL_KEY, api.baseUrl)
            .putString(PasswordBreachApiClientFactory.BASE_URL_KEY, api.baseUrl)
            .putString(SessionStore.ADDRESS_KEY, signIn.address)
            .commit()
    }

    override fun after() {
        signIn.stop()
        api.stop()
    }

    companion object {
        const val EMAIL = "ada@example.com"
        const val PASSWORD = "correct horse battery"
    }
}

/** Starts the program and opens sign-in from the Settings account row, as a user would. */
fun openSignIn(): LoginActivity {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
        shadowOf(splash).nextStartedActivity).setup().get()
    while (shadowOf(main).nextStartedActivity != null) Unit
    main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.nav_settings, 0)
    idle()
    val list = (main.supportFragmentManager.findFragmentById(R.id.content_frame) as SettingsFragment).listView
    list.measure(0, 0)
    list.layout(0, 0, 1000, 5000)
    (0 until list.childCount).map { list.getChildAt(it) }
        .single { it.findViewById<TextView>(android.R.id.title).text == "Sign in or create an account" }.performClick()
    val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    idle()
    return login
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds (the stand-ins answer on other threads). */
fun waitFor(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < until) { "timed out" }
        idle()
        Thread.sleep(20)
    }
    idle()
}

fun LoginActivity.navController(): NavController =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

fun Activity.type(id: Int, text: String) {
    findViewById<EditText>(id).setText(text)
    idle()
}

fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** From the chooser: e-mail, Continue; waits for the next step. */
fun LoginActivity.enterEmail(email: String) {
    tap(R.id.sign_in_with_email)
    type(R.id.email_input, email)
    val emailStep = navController().currentDestination?.id
    tap(R.id.email_continue)
    waitFor { navController().currentDestination?.id != emailStep }
}

/**
 * From the chooser: a sign-on [option], then the provider's screen given [email] (null: left with
 * Back); its answer goes back to the chooser, with [token] in place of the provider's when given.
 */
fun LoginActivity.signOn(option: Int, email: String?, token: String? = null) {
    tap(option)
    val request = shadowOf(this).nextStartedActivityForResult
    val provider = Robolectric.buildActivity(IdentityProviderActivity::class.java, request.intent).setup().get()
    if (email == null) provider.onBackPressed() else {
        provider.type(android.R.id.edit, email)
        provider.tap(android.R.id.button1)
    }
    val answer: Intent? = shadowOf(provider).resultIntent?.apply { token?.let { putExtra(IdentityProvider.EXTRA_ID_TOKEN, it) } }
    shadowOf(this).receiveResult(request.intent, shadowOf(provider).resultCode, answer)
    idle()
}
