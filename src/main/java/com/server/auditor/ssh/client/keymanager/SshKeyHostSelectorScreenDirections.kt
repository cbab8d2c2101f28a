/*
 * Builds the host selector's export NavDirections by hand, pairing the action id with an argument
 * bundle.
 */
package com.server.auditor.ssh.client.keymanager

import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import navargs.ObtainTeamOwnerInfoInteractor

/** The host selector's actions (res/navigation/ssh_key_flow.xml). */
class SshKeyHostSelectorScreenDirections private constructor() {
    companion object {
        /** The key's export to a host; its screen isn't in this app, the graph has no such action. */
        fun actionSshKeyHostSelectorToExportSshKeyScreen(sshKey: SshKeyDBModel, hostId: Long): NavDirections =
            object : NavDirections {
                override val actionId = R.id.action_sshKeyHostSelector_to_exportSshKeyScreen
                // Built once, when the directions object is created, from the key and the host id.
                override val arguments = ObtainTeamOwnerInfoInteractor(sshKey, hostId).toBundle()
            }
    }
}
