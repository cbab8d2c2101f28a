/*
 * Builds the navigation from FIDO2 key generation to the key editor. The returned NavDirections
 * pairs the action id with a bundle holding the key data and funnel id.
 */
package com.server.auditor.ssh.client.fragments

import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import editorargs.SshKeyEditorViewModel

/** The FIDO2 key generation screen's actions (res/navigation/ssh_key_flow.xml). */
class GenerateWebAuthnKeyFragmentDirections private constructor() {
    companion object {
        /** The key editor, on the new key. */
        fun actionGenerateWebAuthnKeyToEditSshKeyFragment(sshKeyData: EditKeyData, funnelId: String): NavDirections = object : NavDirections {
            override val actionId = R.id.action_generateWebAuthnKey_to_editSshKeyFragment
            // The bundle is built once, when the directions object is made.
            override val arguments = SshKeyEditorViewModel(sshKeyData, funnelId).toBundle()
        }
    }
}
