/*
 * Moves the success screen's member count and shared section types through a Bundle, under fixed
 * keys that toBundle and fromBundle must keep identical.
 */
package generated

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.models.SetupTeamVaultShareEntitiesSectionType

/** Safe Args of the team vault setup's success screen (setup_team_vault_flow). */
data class SetupTeamVaultSuccessScreenArgs(
    val invitedMembersCount: Int = 0,
    val sharedEntities: Array<SetupTeamVaultShareEntitiesSectionType> = emptyArray(),
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putInt("invitedMembersCount", invitedMembersCount)
        putSerializable("sharedEntities", sharedEntities)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupTeamVaultSuccessScreenArgs {
            // The class loader is set first so that the serialized array's element type can be
            // resolved when it is read.
            bundle.classLoader = SetupTeamVaultSuccessScreenArgs::class.java.classLoader
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val entities = bundle.getSerializable("sharedEntities") as Array<SetupTeamVaultShareEntitiesSectionType>?
            return SetupTeamVaultSuccessScreenArgs(bundle.getInt("invitedMembersCount"), entities ?: emptyArray())
        }
    }
}
