/*
 * funnelId round-trips under its own name; a missing or null entry reads back as empty through
 * orEmpty, matching the default.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the FIDO2 key generation screen (res/navigation/ssh_key_flow.xml): the analytics funnel. */
data class GenerateWebAuthnKeyArgs(val funnelId: String = "") : NavArgs {

    fun toBundle() = Bundle().apply { putString("funnelId", funnelId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = GenerateWebAuthnKeyArgs(bundle.getString("funnelId").orEmpty())
    }
}
