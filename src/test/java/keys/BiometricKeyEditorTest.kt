package keys

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.promo.idle
import com.server.auditor.ssh.client.promo.nextActivity
import com.server.auditor.ssh.client.promo.startMainActivity
import com.server.auditor.ssh.client.promo.text
import com.server.auditor.ssh.client.promo.waitFor
import org.apache.sshd.common.config.keys.KeyUtils
import org.apache.sshd.common.config.keys.PublicKeyEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BiometricKeyEditorTest {

    @Test
    fun renamesABiometricKey() {
        val main = startMainActivity()
        // A biometric key: its private half stays in the device's keystore, only the public key is stored.
        val publicKey = PublicKeyEntry.toString(KeyUtils.generateKeyPair("ecdsa-sha2-nistp256", 256).public)
        val key = SshKeyDBModel("Biometric Key", "", "", publicKey)
        DatabaseHolder.getInstance().sshKeyDBAdapter.insert(key)

        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction("biometricKeyEditScreen")
            .putExtra("sshKeyData", EditKeyData(key)))
        val editor = nextActivity(main, NavigationRouterActivity::class.java)
        waitFor { text(editor, R.id.key_title_edit) == "Biometric Key" }

        editor.findViewById<EditText>(R.id.key_title_edit).setText("Phone key"); idle()
        editor.findViewById<android.view.View>(R.id.save_button).performClick()
        waitFor { editor.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(key.idInDatabase, shadowOf(editor).resultIntent.getLongExtra("new_ssh_key_id", 0))
        assertEquals("Phone key", DatabaseHolder.getInstance().sshKeyDBAdapter.getItemByLocalId(key.idInDatabase).label)
    }
}
