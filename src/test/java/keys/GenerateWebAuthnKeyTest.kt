package keys

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.promo.click
import com.server.auditor.ssh.client.promo.idle
import com.server.auditor.ssh.client.promo.nextActivity
import com.server.auditor.ssh.client.promo.startMainActivity
import com.server.auditor.ssh.client.promo.text
import com.server.auditor.ssh.client.promo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Fido2AuthenticatorActivity
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class GenerateWebAuthnKeyTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun theAuthenticatorsCredentialBecomesAStoredKeyOpenInTheEditor() {
        val main = startMainActivity()
        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction("generateWebAuthnKey"))
        val screen = nextActivity(main, NavigationRouterActivity::class.java)
        screen.findViewById<EditText>(R.id.input_name).setText("yubikey")
        screen.findViewById<EditText>(R.id.input_passphrase).setText("touch me")
        click(screen, R.id.part_cancel)

        // The system shows the authenticator's sheet and hands its result back to the screen.
        waitFor { shadowOf(screen).lastIntentSenderRequest != null }
        val sheet = Robolectric.buildActivity(Fido2AuthenticatorActivity::class.java,
            shadowOf(screen.application).nextStartedActivity).setup().get()
        screen.activityResultRegistry.dispatchResult(shadowOf(screen).lastIntentSenderRequest.requestCode,
            shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        idle()

        waitFor { screen.findViewById<EditText>(R.id.edit_for_title_of_public_key)?.text?.isNotEmpty() == true }
        assertEquals("yubikey", text(screen, R.id.edit_for_title_of_public_key))
        assertEquals("sk-ecdsa-sha2-nistp256@openssh.com", text(screen, R.id.ssh_key_type_label))
        val key = DatabaseHolder.getInstance().sshKeyDBAdapter.getItemByLocalId(1L)
        assertEquals("yubikey", key.label)
        assertTrue(key.publicKey.startsWith("sk-ecdsa-sha2-nistp256@openssh.com "))
        assertTrue(key.privateKey.startsWith("-----BEGIN OPENSSH PRIVATE KEY-----"))
        assertEquals("touch me", key.passphrase)

        // The editor opens the key file with its passphrase, so the key saves.
        click(screen, R.id.save_button)
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
