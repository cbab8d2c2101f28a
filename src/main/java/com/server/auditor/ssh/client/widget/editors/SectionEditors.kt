package com.server.auditor.ssh.client.widget.editors

import android.content.Context
import android.util.AttributeSet
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.SnippetItem
import editoractions.CharsetActionsListener
import editoractions.ColorSchemeActionsListener
import editorstate.EditorState

/** Mosh: whether it is used, the server command, and a link to its site. */
class MoshEditorLayout(context: Context, attrs: AttributeSet?) : PropertyEditorLayout(context, attrs) {
    class InheritedMoshProperties(val useMosh: Boolean, val serverCommand: String?, val groupTitle: String?)
    class MoshProperties(val useMosh: Boolean, val serverCommand: String?, val inherited: InheritedMoshProperties?)
    interface Callback { fun onLearnMoreClick() }

    private val useMosh = check(context.getString(R.string.use_mosh), R.id.use_mosh)
    private val serverCommand = input(R.id.mosh_server_command)
    private val learnMore = text().apply { setText(R.string.mosh_learn_more) }

    val moshProperties get() = MoshProperties(useMosh.isChecked, serverCommand.text.toString().ifEmpty { null }, null)

    fun setOnMoshEditorCallback(callback: Callback) = learnMore.setOnClickListener { callback.onLearnMoreClick() }

    fun bind(properties: MoshProperties) {
        useMosh.isChecked = properties.useMosh
        serverCommand.setText(properties.serverCommand)
        serverCommand.hint = properties.inherited?.serverCommand
    }
}

/** Agent forwarding (Pro). */
class AgentForwardingEditorLayout(context: Context, attrs: AttributeSet?) : PropertyEditorLayout(context, attrs) {
    class InheritedAgentForwardingProperties(val useAgentForwarding: Boolean, val groupTitle: String?)
    class AgentForwardingProperties(val useAgentForwarding: Boolean, val inherited: InheritedAgentForwardingProperties?)
    interface Callback {
        fun onUpgradeRequested()
        fun onPropertiesChanged(properties: AgentForwardingProperties)
    }

    private val forwarding = check(context.getString(R.string.agent_forwarding))
    private val inheritedLabel = text()
    private var callback: Callback? = null
    private var binding = false

    init {
        forwarding.setOnCheckedChangeListener { _, isChecked ->
            if (binding) return@setOnCheckedChangeListener
            if (editorState == EditorState.ProOnly) callback?.onUpgradeRequested()
            else callback?.onPropertiesChanged(AgentForwardingProperties(isChecked, null))
        }
    }

    fun setAgentForwardingEditorLayoutCallback(callback: Callback) {
        this.callback = callback
    }

    fun bind(properties: AgentForwardingProperties) {
        binding = true
        forwarding.isChecked = properties.useAgentForwarding
        binding = false
        inheritedLabel.show(properties.inherited?.let { inheritedFrom(it.groupTitle) })
    }
}

/** The startup snippet (Pro): its title, or the group's. */
class SnippetEditorLayout(context: Context, attrs: AttributeSet?) : PropertyEditorLayout(context, attrs) {
    class InheritedSnippetProperties(val snippet: SnippetItem, val groupTitle: String?)
    class SnippetEditorProperties(val snippet: SnippetItem?, val inherited: InheritedSnippetProperties?)
    interface Callback {
        fun onUpgradeRequested()
        fun onPropertiesChanged(snippetEditorProperties: SnippetEditorProperties)
        fun onSnippetClick()
    }

    private val title = text(R.id.startup_snippet).apply { setHint(R.string.startup_snippet) }
    private val clear = button(context.getString(R.string.clear))

    fun setOnSnippetEditorCallback(callback: Callback) {
        title.setOnClickListener { if (editorState == EditorState.ProOnly) callback.onUpgradeRequested() else callback.onSnippetClick() }
        clear.setOnClickListener { callback.onPropertiesChanged(SnippetEditorProperties(null, null)) ; title.text = null }
    }

    fun bind(properties: SnippetEditorProperties) {
        title.text = properties.snippet?.title ?: properties.inherited?.let { "${it.snippet.title} (${inheritedFrom(it.groupTitle)})" }
    }
}

/** The proxy (Pro): host and port, or the group's. */
class ProxyEditorLayout(context: Context, attrs: AttributeSet?) : PropertyEditorLayout(context, attrs) {
    class InheritedProxyProperties(val host: String?, val port: Int?, val groupTitle: String?)
    class ProxyEditorProperties(val host: String?, val port: Int?, val inherited: InheritedProxyProperties?)
    interface Callback {
        fun onUpgradeRequested()
        fun onPropertiesChanged(proxyEditorProperties: ProxyEditorProperties)
        fun onProxyClick()
    }

    private val proxy = text(R.id.proxy_address).apply { setHint(R.string.proxy) }

    fun setOnProxyEditorCallback(callback: Callback) =
        proxy.setOnClickListener { if (editorState == EditorState.ProOnly) callback.onUpgradeRequested() else callback.onProxyClick() }

    fun bind(properties: ProxyEditorProperties) {
        proxy.text = properties.host?.let { "$it:${properties.port ?: ""}" }
            ?: properties.inherited?.let { "${it.host}:${it.port ?: ""} (${inheritedFrom(it.groupTitle)})" }
    }
}

/** The jump chain (Pro): its hosts as text. */
class HostChainEditorLayout(context: Context, attrs: AttributeSet?) : PropertyEditorLayout(context, attrs) {
    interface Callback {
        fun onUpgradeRequested()
        fun onHostChainClick()
    }

    private val header = text().apply { setHint(R.string.host_chain) }

    fun setOnHostChainEditorCallback(callback: Callback) =
        header.setOnClickListener { if (editorState == EditorState.ProOnly) callback.onUpgradeRequested() else callback.onHostChainClick() }

    fun setHeader(text: String) {
        header.text = text
    }

    fun showInheritedChain(text: String, groupTitle: String) {
        header.text = "$text (${inheritedFrom(groupTitle)})"
    }
}

/** The environment variables (Pro): a row each, and an add button. */
class EnvironmentVariablesEditorLayout(context: Context, attrs: AttributeSet?) : PropertyEditorLayout(context, attrs) {
    class EnvironmentVariablesProperties(val variables: List<Pair<String, String>>)
    interface Callback {
        fun onUpgradeRequested()
        fun onVariableRemoved(position: Int)
        fun onAddVariableClick()
        fun onVariableClick(variable: Pair<String, String>, position: Int)
    }

    private val rows = PropertyColumn(context)
    private val add = button(context.getString(R.string.add_variable))
    private var callback: Callback? = null

    init {
        addView(rows, 0)
    }

    fun setEnvironmentVariablesEditorCallback(callback: Callback) {
        this.callback = callback
        add.setOnClickListener { if (editorState == EditorState.ProOnly) callback.onUpgradeRequested() else callback.onAddVariableClick() }
    }

    /** A tap edits a variable, a long tap removes it. */
    fun bind(properties: EnvironmentVariablesProperties) {
        rows.removeAllViews()
        properties.variables.forEachIndexed { position, variable ->
            rows.text().apply {
                text = "${variable.first}=${variable.second}"
                setOnClickListener { callback?.onVariableClick(variable, position) }
                setOnLongClickListener { callback?.onVariableRemoved(position); true }
            }
        }
    }
}

/** The charset, or the group's. */
class CharsetEditorLayout(context: Context, attrs: AttributeSet?) : PropertyEditorLayout(context, attrs) {
    private val name = text(R.id.charset_name)
    private val inherited = text()

    fun setCharsetActionsListener(listener: CharsetActionsListener) = name.setOnClickListener { listener.onCharsetClick() }

    fun setCharsetForUI(charset: String, groupTitle: String?) {
        name.text = charset
        inherited.show(inheritedFrom(groupTitle))
    }
}

/** The colour scheme, or the group's. */
class ColorSchemeEditorLayout(context: Context, attrs: AttributeSet?) : PropertyEditorLayout(context, attrs) {
    private val name = text(R.id.color_scheme_name)
    private val inherited = text()
    private var isGroupEditor = false

    fun setIsGroupEditor(isGroupEditor: Boolean) {
        this.isGroupEditor = isGroupEditor
    }

    fun setColorSchemeActionsListener(listener: ColorSchemeActionsListener) = name.setOnClickListener { listener.onColorSchemeClick() }

    fun setColorSchemeName(colorScheme: String, groupTitle: String?) {
        name.text = colorScheme
        inherited.show(inheritedFrom(groupTitle))
    }
}
