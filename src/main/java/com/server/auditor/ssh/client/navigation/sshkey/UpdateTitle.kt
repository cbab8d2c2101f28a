/*
 * Sets the editor toolbar title from the key type, with one title for FIDO2 keys and another
 * shared by all other listed types.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import com.server.auditor.ssh.client.R

import v8.SshKeyType

internal class UpdateTitle(
    private val keyType: SshKeyType,
    private val screen: SshKeyEditorScreen,
) {
    operator fun invoke() {
        // This when has no else branch, so it must cover every SshKeyType, and a new type won't
        // compile until it gets a title.
        val title = when (keyType) {
            SshKeyType.RSA,
            SshKeyType.ED25519,
            SshKeyType.ECDSA,
            SshKeyType.DSA,
            SshKeyType.XMSS,
            -> screen.getString(R.string.edit_key_title)

            SshKeyType.FIDO2_ECDSA, SshKeyType.FIDO2_ED25519 -> {
                screen.getString(R.string.edit_fido2_key_screen_title)
            }
        }
        with(screen.binding.toolbarLayout) {
            toolbarTitle.text = title
        }
    }
}
