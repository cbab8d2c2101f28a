/*
 * Holds the views of the host config editor. An SSH section holds editor layouts for port,
 * identity, snippet, agent forwarding, chain, proxy, environment variables, color scheme, charset
 * and mosh. A telnet section, inside an expandable group, has its own port, identity, color scheme
 * and charset editors. The companion's inflate hands the root built by inflateRoot to the private
 * constructor, whose initializers look each view up once by id. databinding.SshConfigEditorBinding
 * names this same class.
 */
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

/** Binds the SSH and telnet sections' layout (ssh_config_editor). */
class ConfigEditorBinding private constructor(val root: View) {
    val sshEditorContainer: LinearLayout = root.findViewById(R.id.ssh_editor_container)
    /**
     * connectBotTabButton is typed as a plain View, so only View members are available on it
     * without a cast.
     */
    val connectBotTabButton: View = root.findViewById(R.id.connect_bot_tab_button)
    val sshTitleText: TextView = root.findViewById(R.id.ssh_title_text)
    /**
     * mshDestination is a CompoundButton, so its checked state is read and watched through
     * CompoundButton's own methods.
     */
    val mshDestination: CompoundButton = root.findViewById(R.id.msh_destination)
    val sshSettingsContainer: LinearLayout = root.findViewById(R.id.ssh_settings_container)
    /**
     * The SSH and telnet sections use the same editor types under separate ids, so each property
     * points at its own section's instance.
     */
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
    /**
     * These four telnet views are bound separately; the binding itself keeps no expanded state.
     */
    val telnetExpandLayoutGroup: LinearLayout = root.findViewById(R.id.telnet_expand_layout_group)
    val telnetExpandToggle: View = root.findViewById(R.id.telnet_expand_toggle)
    val telnetExpandCheck: CompoundButton = root.findViewById(R.id.telnet_expand_check)
    val vExpandableEditorGroupCheck: View = root.findViewById(R.id.v_expandable_editor_group_check)
    val expandableTelnet: LinearLayout = root.findViewById(R.id.expandable_telnet)
    val telnetConfigPortEditorLayout: ConfigPortEditorLayout = root.findViewById(R.id.telnet_config_port_editor_layout)
    val telnetIdentityEditorLayout: IdentityEditorLayout = root.findViewById(R.id.telnet_identity_editor_layout)
    /**
     * Despite the EditText names, both telnet properties are editor layouts,
     * ColorSchemeEditorLayout and CharsetEditorLayout, bound to the ids ending in edit_text.
     */
    val telnetColorSchemeEditText: ColorSchemeEditorLayout = root.findViewById(R.id.telnet_color_scheme_edit_text)
    val telnetCharsetEditText: CharsetEditorLayout = root.findViewById(R.id.telnet_charset_edit_text)

    companion object {
        // Java callers reach inflate through ConfigEditorBinding.Companion, as it carries no
        // @JvmStatic.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ConfigEditorBinding(inflateRoot(inflater, R.layout.ssh_config_editor, parent, attachToParent))
    }
}
