/*
 * Builds the navigation action from the biometric key editor to the host selector, carrying the
 * host chosen so far in its arguments bundle.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import navargs.ObtainTeamOwnerInfoInteractor

/** The biometric key editor's actions (res/navigation/ssh_key_flow.xml). */
class BiometricKeyEditScreenDirections private constructor() {
    companion object {
        /** The host selector, on the host chosen so far (null: none). */
        fun actionBiometricKeyEditScreenToSshKeyHostSelector(hostId: Long?): NavDirections = object : NavDirections {
            override val actionId = R.id.action_biometricKeyEditScreen_to_sshKeyHostSelector
            // A null hostId is passed on as -1024L.
            override val arguments = ObtainTeamOwnerInfoInteractor(null, hostId ?: -1024L).toBundle()
        }
    }
}
