/*
 * Writes its five values to a bundle under their property names, and fromBundle reads them back
 * under the same keys; the two strings and targetHost read as null when missing.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.NavigationLong

/**
 * The arguments of the jump chain editor: the final host's name, the chain being edited, what the
 * chain belongs to ("host" or "group"), the host being edited (-1: none; it can't be in its own
 * chain) and the group the chain belongs to.
 */
data class ChainHostEditorArgs(
    val finishChainHostNameKey: String?,
    val targetHost: ChainingHost?,
    val chainingTypeKey: String?,
    val hostListSource: Long,
    val chainKey: NavigationLong,
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putString("finishChainHostNameKey", finishChainHostNameKey)
        putSerializable("targetHost", targetHost)
        putString("chainingTypeKey", chainingTypeKey)
        putLong("hostListSource", hostListSource)
        putSerializable("chainKey", chainKey)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ChainHostEditorArgs(
            bundle.getString("finishChainHostNameKey"),
            bundle.getSerializable("targetHost") as ChainingHost?,
            bundle.getString("chainingTypeKey"),
            bundle.getLong("hostListSource", -1L),
            bundle.getSerializable("chainKey") as NavigationLong? ?: NavigationLong(null),
        )
    }
}
