/*
 * Builds a ProxyItem from the host id and shows it as a PortSelectorSheet bottom sheet over the
 * editor, with the screen as its listener.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import com.server.auditor.ssh.client.widget.PortSelectorSheet

import vaultselector.ProxyItem

import vaultselection.ProxyItemFactory

internal class ShowVaultSelector(
    private val hostId: Long?,
    private val enabled: Boolean,
    private val screen: SshKeyEditorScreen,
) {
    operator fun invoke() {
        val args: ProxyItem = ProxyItemFactory.create(hostId, "Move")
        // Selectability comes from enabled, and parentId is set to hostId after the factory call.
        args.selectable = enabled
        args.parentId = hostId
        // The sheet is stored on the screen before show, so the screen keeps a reference to it.
        screen.vaultSelectorDialog = PortSelectorSheet(args, listener = screen)
        screen.vaultSelectorDialog?.show(
            screen.requireActivity().supportFragmentManager,
            "EditorVaultSelectorBottomSheetDialogTag",
        )
    }
}
