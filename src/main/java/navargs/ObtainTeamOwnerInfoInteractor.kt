/*
 * Holds navigation arguments only, with no logic. Both values default the same way on construction
 * and on reading a bundle, the key to null and hostId to -1024, so a bundle missing either gives
 * the "none" values.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.database.models.SshKeyDBModel

/**
 * The arguments of the key's host selector (res/navigation/ssh_key_flow.xml): the key, if it is to
 * be exported, and the host chosen so far (-1024: none).
 */
data class ObtainTeamOwnerInfoInteractor(val sshKey: SshKeyDBModel? = null, val hostId: Long = -1024L) : NavArgs {

    fun toBundle() = Bundle().apply {
        putSerializable("sshKey", sshKey)
        putLong("hostId", hostId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ObtainTeamOwnerInfoInteractor(
            @Suppress("DEPRECATION") (bundle.getSerializable("sshKey") as SshKeyDBModel?),
            bundle.getLong("hostId", -1024L),
        )
    }
}
