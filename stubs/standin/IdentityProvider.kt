// Stand-in for Google and Apple sign-in (the provider's own screen and the Firebase ID token it ends
// in), sign-in services which can't be had here: the screen takes an e-mail and answers an ID token
// for it, or cancelled when left with Back. The stand-in sync API accepts only tokens issued here.
package standin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object IdentityProvider {
    const val EXTRA_EMAIL = "email"
    const val EXTRA_ID_TOKEN = "id_token"

    private val issued = ConcurrentHashMap<String, String>()

    /**
     * A random UUID rather than a signed, expiring JWT like a real ID token.
     */
    fun issue(email: String): String = UUID.randomUUID().toString().also { issued[it] = email }

    /** The e-mail of an ID token issued here, null for any other. */
    fun emailOf(token: String): String? = issued[token]
}

class IdentityProviderActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = EditText(this).apply { id = android.R.id.edit; hint = "E-mail" }
        val next = Button(this).apply { id = android.R.id.button1; text = "Continue" }
        next.setOnClickListener {
            // Accepts any text, even empty, with no password; a token is issued at once.
            val address = email.text.toString().trim()
            setResult(RESULT_OK, Intent().putExtra(IdentityProvider.EXTRA_EMAIL, address)
                .putExtra(IdentityProvider.EXTRA_ID_TOKEN, IdentityProvider.issue(address)))
            finish()
        }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(email); addView(next) })
    }
}
