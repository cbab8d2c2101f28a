/*
 * Round-trips the editor's arguments through a Bundle under two fixed keys, which toBundle and
 * fromBundle must keep identical.
 */
package editorargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData

/** The arguments of the SSH key editor (res/navigation/ssh_key_flow.xml): the key and the analytics funnel. */
data class SshKeyEditorViewModel(val sshKeyData: EditKeyData, val funnelId: String = "") : NavArgs {

    fun toBundle() = Bundle().apply {
        putParcelable("sshKeyData", sshKeyData)
        putString("funnelId", funnelId)
    }

    companion object {
        /**
         * A Bundle without sshKeyData throws NullPointerException, while a missing funnelId
         * becomes an empty string.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SshKeyEditorViewModel(
            @Suppress("DEPRECATION") bundle.getParcelable<EditKeyData>("sshKeyData")!!,
            bundle.getString("funnelId").orEmpty()
        )
    }
}
