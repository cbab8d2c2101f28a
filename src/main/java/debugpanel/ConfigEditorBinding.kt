package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.editors.AgentForwardingEditorLayout
import com.server.auditor.ssh.client.widget.editors.CharsetEditorLayout
import com.server.auditor.ssh.client.widget.editors.ColorSchemeEditorLayout
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout
import com.server.auditor.ssh.client.widget.editors.EnvironmentVariablesEditorLayout
import com.server.auditor.ssh.client.widget.editors.HostChainEditorLayout
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout
import com.server.auditor.ssh.client.widget.editors.MoshEditorLayout
import com.server.auditor.ssh.client.widget.editors.ProxyEditorLayout
import com.server.auditor.ssh.client.widget.editors.SnippetEditorLayout

/** Binds the SSH section's layout (ssh_config_editor). */
class ConfigEditorBinding private constructor(val root: View) {
    val sshEditorContainer: LinearLayout = root.findViewById(R.id.ssh_editor_container)
    val connectBotTabButton: View = root.findViewById(R.id.connect_bot_tab_button)
    val sshTitleText: TextView = root.findViewById(R.id.ssh_title_text)
    val mshDestination: CompoundButton = root.findViewById(R.id.msh_destination)
    val sshSettingsContainer: LinearLayout = root.findViewById(R.id.ssh_settings_container)
    val sshConfigPortEditorLayout: ConfigPortEditorLayout = root.findViewById(R.id.ssh_config_port_editor_layout)
    val sshIdentityEditorLayout: IdentityEditorLayout = root.findViewById(R.id.ssh_identity_editor_layout)
    val snippetEditor: SnippetEditorLayout = root.findViewById(R.id.snippet_editor)
    val agentForwardingEditor: AgentForwardingEditorLayout = root.findViewById(R.id.agent_forwarding_editor)
    val chainEditor: HostChainEditorLayout = root.findViewById(R.id.chain_editor)
    val proxyEditor: ProxyEditorLayout = root.findViewById(R.id.proxy_editor)
    val environmentVariablesEditor: EnvironmentVariablesEditorLayout = root.findViewById(R.id.environment_variables_editor)
    val colorSchemeEditor: ColorSchemeEditorLayout = root.findViewById(R.id.color_scheme_editor)
    val charsetEditor: CharsetEditorLayout = root.findViewById(R.id.charset_editor)
    val moshEditor: MoshEditorLayout = root.findViewById(R.id.mosh_editor)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ConfigEditorBinding(inflateRoot(inflater, R.layout.ssh_config_editor, parent, attachToParent))
    }
}
