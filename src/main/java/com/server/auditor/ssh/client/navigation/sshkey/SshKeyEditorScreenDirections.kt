/*
 * Builds the editor's one action to the host selector. Its arguments are packed by
 * ObtainTeamOwnerInfoInteractor from the key and the host id.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.os.Bundle
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import navargs.ObtainTeamOwnerInfoInteractor

/** The SSH key editor's actions (res/navigation/ssh_key_flow.xml). */
class SshKeyEditorScreenDirections private constructor() {

    /** To the host selector for the key, on the host chosen so far (-1024: none). */
    class ActionEditSshKeyFragmentToSshKeyHostSelector(private val sshKey: SshKeyDBModel?) : NavDirections {
        /**
         * Stays -1024 unless setHostId is called before the arguments are read.
         */
        private var hostId = -1024L

        /**
         * Returns the same action, so it can be chained after the factory call.
         */
        fun setHostId(hostId: Long) = apply { this.hostId = hostId }

        override val actionId = R.id.action_editSshKeyFragment_to_sshKeyHostSelector
        /**
         * Computed on each read, so a later setHostId still changes the arguments.
         */
        override val arguments: Bundle
            get() = ObtainTeamOwnerInfoInteractor(sshKey, hostId).toBundle()
    }

    companion object {
        fun actionEditSshKeyFragmentToSshKeyHostSelector(sshKey: SshKeyDBModel?) = ActionEditSshKeyFragmentToSshKeyHostSelector(sshKey)
    }
}
