/*
 * Carries one parcelable edit model under "sshKeyData"; fromBundle requires it, so a bundle
 * without it throws at the !! rather than yielding args.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData

/** The arguments of the biometric key editor (res/navigation/ssh_key_flow.xml). */
data class BiometricKeyEditScreenArgs(val sshKeyData: EditKeyData) : NavArgs {

    fun toBundle() = Bundle().apply { putParcelable("sshKeyData", sshKeyData) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            BiometricKeyEditScreenArgs(@Suppress("DEPRECATION") bundle.getParcelable<EditKeyData>("sshKeyData")!!)
    }
}
