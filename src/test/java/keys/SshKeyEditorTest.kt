package keys

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di.DatabaseHolder
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.promo.idle
import com.server.auditor.ssh.client.promo.nextActivity
import com.server.auditor.ssh.client.promo.startMainActivity
import com.server.auditor.ssh.client.promo.text
import com.server.auditor.ssh.client.promo.waitFor
import kotlinx.coroutines.runBlocking
import org.apache.sshd.certificate.OpenSshCertificateBuilder
import org.apache.sshd.common.config.keys.KeyUtils
import org.apache.sshd.common.config.keys.PublicKeyEntry
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyEncryptionContext
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyPairResourceWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.SignedInApi
import java.io.ByteArrayOutputStream
import java.security.KeyPair

@RunWith(RobolectricTestRunner::class)
class SshKeyEditorTest {
    @get:Rule val api = SignedInApi()

    private val rsa: KeyPair = KeyUtils.generateKeyPair("ssh-rsa", 2048)
    private val ed25519: KeyPair = KeyUtils.generateKeyPair("ssh-ed25519", 256)

    /** Stores the key pair as the app does: its OpenSSH private key, encrypted with the passphrase if given. */
    private fun storeKey(label: String, pair: KeyPair, passphrase: String? = null): SshKeyDBModel {
        val privateKey = ByteArrayOutputStream().also { out ->
            val encryption = passphrase?.let {
                OpenSSHKeyEncryptionContext().apply { password = it; cipherName = "AES"; cipherMode = "CTR"; cipherType = "256" }
            }
            OpenSSHKeyPairResourceWriter.INSTANCE.writePrivateKey(pair, label, encryption, out)
        }.toString()
        return SshKeyDBModel(label, "", privateKey, "").also { DatabaseHolder.getInstance().sshKeyDBAdapter.insert(it) }
    }

    private fun openEditor(key: SshKeyDBModel): Activity {
        val main = startMainActivity()
        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction("editSshKeyFragment")
            .putExtra("sshKeyData", EditKeyData(key)))
        return nextActivity(main, NavigationRouterActivity::class.java).also { editor ->
            waitFor { text(editor, R.id.ssh_key_type_label).isNotEmpty() }
        }
    }

    private fun Activity.view(id: Int): View = findViewById(id)

    private fun Activity.type(id: Int, value: String) { findViewById<EditText>(id).setText(value); idle() }

    private fun Activity.click(id: Int) { view(id).performClick(); idle() }

    private fun listIn(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

    /** Picks the item in the popup menu the screen showed last. */
    private fun chooseInMenu(item: Int) {
        val list = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        list.performItemClick(null, position, 0L)
        idle()
    }

    @Test
    fun showsTheLabelAndHidesThenShowsThePrivateKey() {
        val key = storeKey("deploy", ed25519)
        val editor = openEditor(key)
        assertEquals("deploy", text(editor, R.id.edit_for_title_of_public_key))
        assertEquals("ssh-ed25519", text(editor, R.id.ssh_key_type_label))
        assertEquals(View.GONE, editor.view(R.id.private_key_material).visibility)

        editor.click(R.id.private_key_options); chooseInMenu(R.id.reveal)
        assertEquals(View.VISIBLE, editor.view(R.id.private_key_material).visibility)
        assertEquals(key.privateKey, text(editor, R.id.private_key_material))
        editor.click(R.id.private_key_options); chooseInMenu(R.id.conceal)
        assertEquals(View.GONE, editor.view(R.id.private_key_material).visibility)
    }

    @Test
    fun refusesAWrongPassphraseAndAcceptsTheRightOne() {
        val editor = openEditor(storeKey("backup", rsa, "open sesame"))
        assertEquals(View.VISIBLE, editor.view(R.id.passphrase_layout).visibility)

        editor.type(R.id.edit_for_passphrase, "guess")
        editor.click(R.id.validate_passphrase_button)
        waitFor { editor.findViewById<TextInputLayout>(R.id.passphrase_input_layout).error != null }
        assertEquals("Incorrect passphrase", editor.findViewById<TextInputLayout>(R.id.passphrase_input_layout).error.toString())

        editor.type(R.id.edit_for_passphrase, "open sesame")
        editor.click(R.id.validate_passphrase_button)
        waitFor { editor.view(R.id.passphrase_readonly_layout).visibility == View.VISIBLE }
        assertEquals(PublicKeyEntry.toString(rsa.public), text(editor, R.id.ssh_public_key_value))
    }

    @Test
    fun savesANewLabelAndRefusesAnEmptyOne() {
        val key = storeKey("old name", ed25519)
        val editor = openEditor(key)
        editor.type(R.id.edit_for_title_of_public_key, "")
        editor.click(R.id.save_button)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("old name", DatabaseHolder.getInstance().sshKeyDBAdapter.getItemByLocalId(key.idInDatabase).label)
        ShadowDialog.getLatestDialog().dismiss()

        editor.type(R.id.edit_for_title_of_public_key, "new name")
        editor.click(R.id.save_button)
        waitFor { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(key.idInDatabase, shadowOf(editor).resultIntent.getLongExtra("new_ssh_key_id", 0))
        assertEquals("new name", DatabaseHolder.getInstance().sshKeyDBAdapter.getItemByLocalId(key.idInDatabase).label)
    }

    @Test
    fun aCancelledDeleteLeavesTheKeyWhenTheLabelErrorIsConfirmedAndAConfirmedDeleteDeletesIt() {
        val key = storeKey("kept", ed25519)
        val keys = DatabaseHolder.getInstance().sshKeyDBAdapter
        val editor = openEditor(key)
        editor.click(R.id.more_button); chooseInMenu(R.id.delete)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle()

        editor.type(R.id.edit_for_title_of_public_key, "")
        editor.click(R.id.save_button)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("kept", keys.getItemByLocalId(key.idInDatabase).label)
        assertFalse(editor.isFinishing)

        editor.click(R.id.more_button); chooseInMenu(R.id.delete)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { editor.isFinishing }
        assertNull(keys.getItemByLocalId(key.idInDatabase))
    }

    @Test
    fun exportsThePublicKeyOfThePrivateKey() {
        val editor = openEditor(storeKey("laptop", ed25519))
        editor.click(R.id.export_public_key_button)
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)

        val file = Uri.parse("content://documents/laptop.pub")
        val written = ByteArrayOutputStream()
        shadowOf(editor.application.contentResolver).registerOutputStream(file, written)
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(file))
        waitFor { written.size() > 0 }
        assertEquals(PublicKeyEntry.toString(ed25519.public), written.toString().trim())
    }

    @Test
    fun addsAPastedCertificateAndDeletesIt() {
        api.account.planType = "Premium"
        runBlocking { DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join() }
        val key = storeKey("signed", ed25519)
        val certificate = PublicKeyEntry.toString(OpenSshCertificateBuilder.userCertificate().publicKey(ed25519.public)
            .id("ada").principals(listOf("ada")).serial(1L).sign(rsa))
        val editor = openEditor(key)
        editor.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("certificate", certificate))

        editor.click(R.id.add_certificate_button)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.paste_certificate).performClick(); idle()
        waitFor { editor.view(R.id.ssh_certificate_panel).visibility == View.VISIBLE }
        assertEquals(certificate, text(editor, R.id.certificate_material))
        editor.click(R.id.save_button)
        waitFor { editor.isFinishing }
        val certificates = DatabaseHolder.getInstance().sshCertificateDBAdapter
        assertEquals(certificate, certificates.getItemBySshKeyId(key.idInDatabase).certificate)

        val again = openEditor(key)
        waitFor { again.view(R.id.ssh_certificate_panel).visibility == View.VISIBLE }
        again.click(R.id.certificate_options); chooseInMenu(R.id.delete)
        assertEquals(View.GONE, again.view(R.id.ssh_certificate_panel).visibility)
        again.click(R.id.save_button)
        waitFor { again.isFinishing }
        assertNull(certificates.getItemBySshKeyId(key.idInDatabase))
        assertTrue(shadowOf(again).resultCode == Activity.RESULT_OK)
    }
}
