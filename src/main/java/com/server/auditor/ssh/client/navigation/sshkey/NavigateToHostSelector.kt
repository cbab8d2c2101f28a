/*
 * Opens the host selector from the SSH key editor by building the navigation action and navigating
 * with the screen's controller.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import androidx.navigation.fragment.findNavController

internal class NavigateToHostSelector(
    private val hostId: Long?,
    private val screen: SshKeyEditorScreen,
) {
    operator fun invoke() {
        val action = SshKeyEditorScreenDirections.actionEditSshKeyFragmentToSshKeyHostSelector(null).apply {
            // A null hostId is sent as -1024L rather than left unset.
            setHostId(hostId ?: -1024L)
        }
        screen.findNavController().navigate(action)
    }
}
