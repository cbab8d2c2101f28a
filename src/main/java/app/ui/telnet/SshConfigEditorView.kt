/*
 * Binds the SSH settings of a host or group (an SshProperties object) to a screen of sub-editors
 * and writes the user's edits back into that same object. setUpEditors wires each sub-editor's
 * callbacks, most of which forward clicks and text changes to SshConfigEditorPresenter. The
 * presenter answers through the ConfigEditorView overrides, which update the identity layout or
 * open pickers via launchInLifecycleScope(rootFragment). bindProperties fills the editors from the
 * object alone, and onParentGroupChanged rebinds them with the parent group's SSH properties as
 * inherited values. Callbacks, saveFormValues and collectProperties all read and mutate the shared
 * `properties` held by BaseConfigEditorView. Pickers replace R.id.content_frame with a back-stack
 * entry that their selection listeners pop.
 */
package app.ui.telnet

import android.animation.LayoutTransition
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import colorschemes.ColorScheme
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppState
import com.server.auditor.ssh.client.contracts.ConfigEditorView
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.NavigationLong
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.proxy.Proxy
import com.server.auditor.ssh.client.navigation.EntityEditor
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.presenters.SshConfigEditorPresenter
import com.server.auditor.ssh.client.widget.editors.AgentForwardingEditorLayout
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout
import com.server.auditor.ssh.client.widget.editors.EnvironmentVariablesEditorLayout
import com.server.auditor.ssh.client.widget.editors.HostChainEditorLayout
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout
import com.server.auditor.ssh.client.widget.editors.MoshEditorLayout
import com.server.auditor.ssh.client.widget.editors.ProxyEditorLayout
import com.server.auditor.ssh.client.widget.editors.SnippetEditorLayout
import com.server.auditor.ssh.client.widget.sharingmodeselector.CredentialsModeSelectorView
import coroutines.launchInLifecycleScope
import credentials.CredentialsPickerFragment
import databinding.SshConfigEditorBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import editoractions.CharsetActionsListener
import editoractions.ColorSchemeActionsListener
import editorstate.EditorState
import groupconfig.findGroupSshProperties
import hostchain.HostChainEditorArgs
import hosteditor.RootFragmentHolder
import java.util.Optional
import logging.ExceptionLogger
import moxy.ktx.moxyPresenter
import pickers.CharsetPickerFragment
import pickers.ColorSchemePickerFragment
import utils.EditorUtils
import vault.VaultFlowData
import app.variables.CreateVariableFragment

/**
 * Editor for the SSH settings of a host or a group.
 */
open class SshConfigEditorView(
    context: Context,
    rootFragment: RootFragmentHolder,
    fragmentManager: FragmentManager,
    private val activityLauncher: ActivityResultLauncher<Intent>,
    source: String?,
    model: GroupDBModel?,
    binding: SshConfigEditorBinding
) : BaseConfigEditorView(
    context,
    rootFragment,
    fragmentManager,
    model,
    binding
), ConfigEditorView {
    /**
     * Set by bindHostChain and kept for two later uses: the chain header shown when no group is
     * set, and the chaining host passed to the host chain editor screen.
     */
    private var chainingHost: ChainingHost? = null
    /**
     * Id of the host given to setHost; null when there is no host. openHostChainEditor forwards it
     * only when navigationSource is "host".
     */
    private var hostId: Long? = null

    /**
     * Title of the current parent group, or "" when there is none. It is written by
     * onParentGroupChanged and setPortHint and used as the inheritance label on the sub-editors.
     */
    private var hostsGroupTitle = ""

    /**
     * Passed as the destination name in the host chain editor arguments. It stays "" until
     * setDestinationName is called.
     */
    private var destinationName = ""

    // Kind of entity the editor was opened for; "host" unless given.
    private var navigationSource = "host"

    /**
     * Title placed in sshTitleText while the mshDestination switch is checked.
     */
    private val sshLableString: String = context.getString(R.string.ssh)

    /**
     * Title placed in sshTitleText while the mshDestination switch is unchecked.
     */
    private val sshMoshLableString: String = context.getString(R.string.ssh_mosh)

    /**
     * Created through the moxyPresenter delegate. Every presenter call in this class goes through
     * this one instance.
     */
    override val presenter: SshConfigEditorPresenter by moxyPresenter { SshConfigEditorPresenter() }

    /**
     * Checked shows the ssh title and makes the settings container visible. Unchecked shows the
     * ssh_mosh title and sets the container to GONE so it collapses, which the CHANGING transition
     * from setUpSshSwitch animates. onSshSectionToggled is told the new state in both cases.
     */
    private val sshSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            binding.sshTitleText.text = sshLableString
            binding.sshSettingsContainer.visibility = View.VISIBLE
        } else {
            binding.sshTitleText.text = sshMoshLableString
            binding.sshSettingsContainer.visibility = View.GONE
        }
        onSshSectionToggled(isChecked)
    }

    /**
     * Tapping connectBotTabButton flips mshDestination, and that change in turn runs
     * sshSwitchListener.
     */
    private val sshSwitchClickListener = View.OnClickListener { binding.mshDestination.toggle() }

    /**
     * Passes the chosen identity to the presenter, then pops the back-stack entry that
     * showIdentityPicker pushed, which returns the user to the editor.
     */
    private val identitySelectedListener = CredentialsPickerFragment.OnItemSelectedListener { item ->
        presenter.onIdentitySelected(item)
        editorFragmentManager.popBackStack()
    }

    /**
     * Same as the identity listener, but for the key picker opened by showKeyPicker.
     */
    private val keySelectedListener = CredentialsPickerFragment.OnItemSelectedListener { item ->
        presenter.onKeySelected(item)
        editorFragmentManager.popBackStack()
    }

    /**
     * A null source keeps the default "host". That value matters later, because
     * openHostChainEditor only sends hostId when navigationSource is "host".
     */
    init {
        if (source != null) {
            navigationSource = source
        }
    }

    /**
     * Only reports the click to the presenter. The picker itself is opened later, if at all,
     * through showCharsetPicker.
     */
    private fun setUpCharsetEditor() {
        binding.charsetEditor.setCharsetActionsListener(
            object : CharsetActionsListener {
                override fun onCharsetClick() {
                    presenter.onCharsetEditorClicked()
                }
            })
    }

    /**
     * Delegates to isEditorReady. saveFormValues relies on it to skip writing anything while the
     * form is not ready.
     */
    private fun isFormReady(): Boolean {
        return isEditorReady()
    }

    /**
     * The color scheme layout is told whether this is a group editor. That is false here unless a
     * subclass overrides isGroupEditor.
     */
    private fun setUpColorSchemeEditor() {
        val editorLayout = binding.colorSchemeEditor
        editorLayout.setIsGroupEditor(isGroupEditor())
        editorLayout.setColorSchemeActionsListener(
            object : ColorSchemeActionsListener {
                override fun onColorSchemeClick() {
                    presenter.onColorSchemeEditorClicked()
                }
            })
    }

    private fun setUpMoshEditor() {
        binding.moshEditor.setOnMoshEditorCallback(createMoshEditorCallback())
    }

    /**
     * resolveActivity is checked first, so when no app can open the link the user sees a dialog
     * showing the link instead of a crash. ActivityNotFoundException can still be thrown by
     * startActivity; it is caught, shown in the same dialog and logged.
     */
    private fun openMoshWebsite() {
        val intent = Intent(Intent.ACTION_VIEW)
        val link = editorContext.getString(R.string.mosh_website_link)
        intent.data = Uri.parse(link)
        if (intent.resolveActivity(editorContext.packageManager) != null) {
            try {
                editorContext.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showCouldNotOpenBrowserDialog(link)
                ExceptionLogger.logException(e)
            }
        } else {
            showCouldNotOpenBrowserDialog(link)
        }
    }

    /**
     * Builds the inherited proxy (host, port and group title) from the parent's properties. It
     * returns null when there are no parent properties or the parent has no proxy. bindProxyEditor
     * passes the result as the inherited value.
     */
    private fun buildProxyEditorProperties(
        sshProperties: SshProperties?, hostsGroupTitle: String?
    ): ProxyEditorLayout.InheritedProxyProperties? {
        val proxy = sshProperties?.proxy
        return if (proxy != null) ProxyEditorLayout.InheritedProxyProperties(
            proxy.host,
            proxy.port,
            hostsGroupTitle
        ) else null
    }

    /**
     * Wires the port input with the ssh_port_edit_text id and a generic hint. setPortHint later
     * replaces that hint with the group's port or 22.
     */
    private fun setUpPortEditor() {
        val portEditor = portEditorLayout
        portEditor.setPortLabel(R.string.ssh_default_port_edit_hint)
        portEditor.configurePortInput(true, R.id.ssh_port_edit_text)
        val hint = portEditor.context.getString(R.string.port_edit_hint)
        portEditor.setHint(hint)
    }

    /**
     * Same shape as buildProxyEditorProperties: it returns the parent's startup snippet with its
     * group title, or null when the parent has none.
     */
    private fun buildSnippetEditorProperties(
        sshProperties: SshProperties?, hostsGroupTitle: String?
    ): SnippetEditorLayout.InheritedSnippetProperties? {
        val snippet = sshProperties?.startupSnippet
        return if (snippet != null) SnippetEditorLayout.InheritedSnippetProperties(
            snippet,
            hostsGroupTitle
        ) else null
    }

    private fun createProxyEditorCallback(): ProxyEditorLayout.Callback {
        return object : ProxyEditorLayout.Callback {
            /**
             * Starts OnboardingActivity with the value 103. editorContext must be an Activity,
             * otherwise the cast throws ClassCastException. The same precondition applies to every
             * other OnboardingActivity.start(editorContext as Activity, …) call here.
             */
            override fun onUpgradeRequested() {
                OnboardingActivity.start(editorContext as Activity, 103)
            }

            /**
             * Does nothing before properties exist. When a proxy is already set and the editor
             * reports a host, the host is overwritten and the port is overwritten only if one is
             * given, so the same Proxy object is kept. In every other case, such as a null host or
             * no current proxy, the proxy becomes null. A Proxy is therefore never created here;
             * applyProxy is where one is installed.
             */
            override fun onPropertiesChanged(proxyEditorProperties: ProxyEditorLayout.ProxyEditorProperties) {
                if (properties == null) return
                val currentProxy = (properties as SshProperties?)?.proxy
                var proxy: Proxy? = null
                val proxyHostSource = proxyEditorProperties.host
                val proxyPortSource = proxyEditorProperties.port

                if (currentProxy != null && proxyHostSource != null) {
                    // This is the same non-null value as proxyHostSource, read again from
                    // proxyEditorProperties.
                    currentProxy.host = proxyEditorProperties.host

                    if (proxyPortSource != null) {
                        currentProxy.port = proxyPortSource
                    }
                    proxy = currentProxy
                }
                (properties as SshProperties?)?.proxy = proxy
            }

            override fun onProxyClick() {
                presenter.onProxyEditorClicked()
            }
        }
    }

    /**
     * Unlike proxy and snippet, inherited mosh values are built whenever parent properties are
     * given, even if the parent does not use mosh. A null sshProperties binds useMosh = false with
     * a null server command.
     */
    private fun bindMoshEditor(
        sshProperties: SshProperties?, hostProperties: SshProperties?, groupTitle: String?
    ) {
        val cachedProperties = if (hostProperties != null) {
            MoshEditorLayout.InheritedMoshProperties(
                hostProperties.isUseMosh(), hostProperties.moshServerCommand, groupTitle
            )
        } else {
            null
        }
        val useMosh = sshProperties != null && sshProperties.isUseMosh()
        val moshServerCommand = sshProperties?.moshServerCommand
        val properties = MoshEditorLayout.MoshProperties(useMosh, moshServerCommand, cachedProperties)

        binding.moshEditor.bind(properties)
    }

    /**
     * Asks the presenter to push its current state back to the view.
     */
    private fun refreshViewState() {
        presenter.updateViewState()
    }

    private fun showCouldNotOpenBrowserDialog(link: String) {
        MaterialAlertDialogBuilder(editorContext).setTitle(R.string.message_could_not_open_browser).setMessage(link)
            .setPositiveButton(R.string.ok, null).show()
    }

    /**
     * Passes the port field's text and the resource default to EditorUtils.valueOrDefault.
     * saveFormValues parses the returned text.
     */
    private fun getPortOrDefault(): String {
        val defaultPort = editorContext.getString(R.string.ssh_port_default_value)
        return EditorUtils.valueOrDefault(portEditorLayout.port, defaultPort)
    }

    /**
     * Adding the layout to propertyEditors lets updateEditorsState apply the group's EditorState
     * to it.
     */
    private fun setUpProxyEditor() {
        val proxyEditor = binding.proxyEditor
        proxyEditor.setOnProxyEditorCallback(createProxyEditorCallback())
        propertyEditors.add(proxyEditor)
    }

    /**
     * Removals and clicks reach the presenter by list position only. The clicked variable pair is
     * ignored, so positions must match the list last bound by setEnvironmentVariables.
     */
    private fun createEnvironmentVariablesCallback(): EnvironmentVariablesEditorLayout.Callback {
        return object : EnvironmentVariablesEditorLayout.Callback {
            override fun onUpgradeRequested() {
                // Opens onboarding with 107, the same value the environment variables layout's
                // click listener uses for users without pro features.
                OnboardingActivity.start(editorContext as Activity, 107)
            }

            override fun onVariableRemoved(position: Int) {
                presenter.onEnvironmentVariableRemoved(position)
            }

            override fun onAddVariableClick() {
                presenter.onAddEnvironmentVariableClicked()
            }

            override fun onVariableClick(variable: Pair<String, String>, position: Int) {
                presenter.onEnvironmentVariableClicked(position)
            }
        }
    }

    /**
     * Without properties, a ready form gets a fresh SshProperties through applyConfig, while a
     * form that is not ready returns with nothing written. When properties exist but the form is
     * not ready, it also returns early. After that, port, mosh flag and mosh server command are
     * copied into properties.
     */
    private fun saveFormValues() {
        if (properties == null) {
            if (!isFormReady()) return
            applyConfig(SshProperties())
        } else if (!isFormReady()) {
            return
        }

        // The raw entered text decides between "no port" and "parse a port". Empty text stores
        // null, so the port can be inherited or defaulted.
        val port = enteredPort
        val portString = getPortOrDefault()
        if (TextUtils.isEmpty(port)) {
            (properties as SshProperties?)?.setPort(null)
        } else {
            // Parses the text returned by getPortOrDefault. For example, "2222" stores 2222, while
            // text such as "22a" throws NumberFormatException and stores null instead.
            try {
                (properties as SshProperties?)?.setPort(portString.toInt())
            } catch (e: NumberFormatException) {
                (properties as SshProperties?)?.setPort(null)
            }
        }

        // The mosh values are read from the layout on every save, whether or not the ssh section
        // is switched on.
        val moshProperties = binding.moshEditor.moshProperties
        (properties as SshProperties?)?.setUseMosh(moshProperties.useMosh)

        (properties as SshProperties?)?.setMoshServerCommand(moshProperties.serverCommand)
    }

    /**
     * Combines this object's own proxy host and port (both null when there is no proxy) with the
     * inherited proxy built from the parent. The proxy layout is then rebound with the result.
     */
    private fun bindProxyEditor(
        sshProperties: SshProperties?, parentHostProperties: SshProperties?, groupTitle: String?
    ) {
        val properties = buildProxyEditorProperties(parentHostProperties, groupTitle)
        val proxy = sshProperties?.proxy
        val proxyHost = proxy?.host
        val proxyPort = proxy?.port
        val editorProperties = ProxyEditorLayout.ProxyEditorProperties(
            proxyHost, proxyPort, properties
        )

        binding.proxyEditor.bind(editorProperties)
    }

    private fun createCredentialsModeCallback(): CredentialsModeSelectorView.Callback {
        return object : CredentialsModeSelectorView.Callback {
            override fun onModeSelectorClick() {
                presenter.onCredentialsModeSelectorClicked()
            }
        }
    }

    /**
     * onUpgradeRequested first rebinds the layout as off with no inherited value, so a user
     * without pro features is not left seeing it switched on, then opens onboarding with 101.
     * onPropertiesChanged writes the flag only when pro features are available; otherwise the
     * stored value is left unchanged.
     */
    private fun createAgentForwardingCallback(): AgentForwardingEditorLayout.Callback {
        return object : AgentForwardingEditorLayout.Callback {
            override fun onUpgradeRequested() {
                binding.agentForwardingEditor.bind(
                    AgentForwardingEditorLayout.AgentForwardingProperties(
                        false, null
                    )
                )
                OnboardingActivity.start(editorContext as Activity, 101)
            }

            override fun onPropertiesChanged(properties: AgentForwardingEditorLayout.AgentForwardingProperties) {
                if (AppState.getInstance().hasProFeatures()) {
                    (this@SshConfigEditorView.properties as SshProperties?)?.setUseAgentForwarding(
                        properties.useAgentForwarding
                    )
                }
            }
        }
    }

    /**
     * For users without pro features, a click anywhere on the layout opens onboarding with 107, on
     * top of the callback registered above.
     */
    private fun setUpEnvironmentVariablesEditor() {
        val editorLayout = binding.environmentVariablesEditor
        editorLayout.setEnvironmentVariablesEditorCallback(createEnvironmentVariablesCallback())
        propertyEditors.add(editorLayout)

        if (!AppState.getInstance().hasProFeatures()) {
            editorLayout.setOnClickListener { v -> OnboardingActivity.start(v.context as Activity, 107) }
        }
    }

    /**
     * The inherited value exists only when the parent has agent forwarding on and pro features are
     * available. The own value is true only when it is stored as true and pro features are
     * available. Example: parent on, own off, pro available binds (false, inherited true with the
     * group title). Without pro features, both are shown as off whatever is stored.
     */
    private fun bindAgentForwardingEditor(
        sshProperties: SshProperties?, parentHostProperties: SshProperties?, groupTitle: String?
    ) {
        val hasProFeatures = AppState.getInstance().hasProFeatures()
        val inheritedProperties =
            if (parentHostProperties != null && parentHostProperties.isUseAgentForwarding() && hasProFeatures) {
                AgentForwardingEditorLayout.InheritedAgentForwardingProperties(
                    parentHostProperties.isUseAgentForwarding(), groupTitle
                )
            } else {
                null
            }
        val useAgentForwarding =
            sshProperties != null && sshProperties.isUseAgentForwarding() == true && hasProFeatures
        val editorProperties =
            AgentForwardingEditorLayout.AgentForwardingProperties(useAgentForwarding, inheritedProperties)
        binding.agentForwardingEditor.bind(editorProperties)
    }

    private fun createMoshEditorCallback(): MoshEditorLayout.Callback {
        return object : MoshEditorLayout.Callback {
            override fun onLearnMoreClick() {
                openMoshWebsite()
            }
        }
    }

    /**
     * Registers the agent forwarding layout with propertyEditors. As with the snippet and
     * environment variables editors, users without pro features get a click listener that opens
     * onboarding with 101.
     */
    private fun setUpAgentForwardingEditor() {
        val editorLayout = binding.agentForwardingEditor
        editorLayout.setAgentForwardingEditorLayoutCallback(createAgentForwardingCallback())
        propertyEditors.add(editorLayout)

        if (!AppState.getInstance().hasProFeatures()) {
            editorLayout.setOnClickListener { v -> OnboardingActivity.start(v.context as Activity, 101) }
        }
    }

    /**
     * Both the switch and the tab button are wired to the same toggle path. sshEditorContainer
     * must already have a LayoutTransition, because its getter is used without a null check. Size
     * changes are animated linearly over 200 ms, which is what makes the GONE and VISIBLE swaps in
     * sshSwitchListener animate.
     */
    private fun setUpSshSwitch() {
        binding.mshDestination.setOnCheckedChangeListener(sshSwitchListener)
        binding.connectBotTabButton.setOnClickListener(sshSwitchClickListener)
        binding.sshEditorContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.sshEditorContainer.layoutTransition.setDuration(200L)
        binding.sshEditorContainer.layoutTransition.setInterpolator(
            LayoutTransition.CHANGING, LinearInterpolator()
        )
    }

    /**
     * The own startup snippet (null when unset) is bound together with the parent's inherited
     * snippet, or null when there is no parent or the parent has none.
     */
    private fun bindSnippetEditor(
        sshProperties: SshProperties?, parentHostProperties: SshProperties?, groupTitle: String?
    ) {
        val properties = buildSnippetEditorProperties(parentHostProperties, groupTitle)
        val snippet = sshProperties?.startupSnippet
        val editorProperties = SnippetEditorLayout.SnippetEditorProperties(snippet, properties)

        binding.snippetEditor.bind(editorProperties)
    }

    /**
     * Asks groupSettings for the charset of the current group by its database id. It returns null
     * when there is no group.
     */
    private fun getInheritedCharset(): String? {
        val group = groupModel
        return if (group != null) groupSettings.getCharset(group.idInDatabase) else null
    }

    /**
     * onPropertiesChanged copies the editor's snippet straight into properties; a null snippet
     * clears it. Clicks and upgrade requests go elsewhere: the presenter and onboarding with 100.
     */
    private fun createSnippetEditorCallback(): SnippetEditorLayout.Callback {
        return object : SnippetEditorLayout.Callback {
            override fun onUpgradeRequested() {
                OnboardingActivity.start(editorContext as Activity, 100)
            }

            override fun onPropertiesChanged(snippetEditorProperties: SnippetEditorLayout.SnippetEditorProperties) {
                (properties as SshProperties?)?.setStartupSnippet(snippetEditorProperties.snippet)
            }

            override fun onSnippetClick() {
                presenter.onSnippetEditorClicked()
            }
        }
    }

    /**
     * Asks groupSettings for the current group's color scheme by database id. It returns null when
     * there is no group.
     */
    private fun getInheritedColorScheme(): String? {
        val group = groupModel
        return if (group != null) groupSettings.getColorScheme(group.idInDatabase) else null
    }

    /**
     * Registers the snippet layout with propertyEditors. Users without pro features get a click
     * listener that opens onboarding with 100.
     */
    private fun setUpSnippetEditor() {
        val editorLayout = binding.snippetEditor
        editorLayout.setOnSnippetEditorCallback(createSnippetEditorCallback())
        propertyEditors.add(editorLayout)

        if (!AppState.getInstance().hasProFeatures()) {
            editorLayout.setOnClickListener { v -> OnboardingActivity.start(v.context as Activity, 100) }
        }
    }

    private fun createHostChainCallback(): HostChainEditorLayout.Callback {
        return object : HostChainEditorLayout.Callback {
            override fun onUpgradeRequested() {
                OnboardingActivity.start(editorContext as Activity, 102)
            }

            override fun onHostChainClick() {
                presenter.onHostChainEditorClicked()
            }
        }
    }

    /**
     * Unlike the snippet, agent forwarding and environment variables editors, no extra click
     * listener is added here for users without pro features. Upgrade prompts come only through the
     * callback's onUpgradeRequested.
     */
    private fun setUpHostChainEditor() {
        val editorLayout = binding.chainEditor
        editorLayout.setOnHostChainEditorCallback(createHostChainCallback())
        propertyEditors.add(editorLayout)
    }

    /**
     * True only when this object has no charset of its own and the group supplies one.
     * bindProperties uses it to choose the inheritance title.
     */
    private fun isCharsetInherited(): Boolean {
        return (properties as SshProperties?)?.charset == null && getInheritedCharset() != null
    }

    /**
     * The hint always becomes the port number, for example "2200" or "22". The group title label
     * is set only when shouldBeShown is true, and it is not cleared here when false.
     */
    private fun setPortHint(defaultPort: Int, hostsGroupTitle: String, shouldBeShown: Boolean) {
        this.hostsGroupTitle = hostsGroupTitle
        portEditorLayout.setHint(defaultPort.toString())

        if (shouldBeShown) {
            portEditorLayout.setInheritGroupTitle(hostsGroupTitle)
        }
    }

    /**
     * True only when this object has no color scheme of its own and the group supplies one.
     */
    private fun isColorSchemeInherited(): Boolean {
        return (properties as SshProperties?)?.colorScheme == null && getInheritedColorScheme() != null
    }

    /**
     * Every identity interaction is forwarded to the presenter. Username and password edits are
     * converted with EditorUtils.toText first. Visible results come back through the set…
     * overrides below.
     */
    private fun setUpIdentityEditor() {
        val layout = identityEditorLayout
        layout.setOnCredentialsModeSelectorCallback(createCredentialsModeCallback())
        layout.setOnMultikeyClickListener { presenter.onMultikeyClicked() }
        layout.setOnAttachIdentityButtonClickListener { presenter.onAttachIdentityClicked() }
        layout.setOnDetachIdentityButtonClickListener { presenter.onDetachIdentityClicked() }
        layout.setOnIdentityContainerClickListener { presenter.onIdentityContainerClicked() }
        layout.doOnUsernameChanged { editable -> presenter.onUsernameChanged(EditorUtils.toText(editable)) }
        layout.doOnPasswordChanged { editable -> presenter.onPasswordChanged(EditorUtils.toText(editable)) }
        layout.setOnRevealPasswordButtonClickListener { _, isChecked ->
            presenter.onRevealPasswordToggled(isChecked)
        }
        layout.setOnAttachKeyButtonClickListener { presenter.onAttachKeyClicked() }
        layout.setOnDetachKeyButtonClickListener { presenter.onDetachKeyClicked() }
        layout.setOnKeySectionClickListener { presenter.onKeySectionClicked() }
    }

    /**
     * Resets the presenter's shared values and blanks the host chain header. It then removes a
     * visible proxy identity and a startup snippet, rebinding each of those editors with the
     * group's inherited values. The proxy itself stays in place when only its identity is removed.
     */
    fun clearInheritedIdentityAndSnippet() {
        presenter.resetSharedValues()
        val proxy = (properties as SshProperties?)?.proxy

        binding.chainEditor.setHeader("")
        if (proxy != null) {
            val groupTitle = groupModel?.title ?: ""
            // Passes groupModel?.idInDatabase even though the group was just checked; the snippet
            // branch below reads it through a local copy instead.
            val parentHostProperties =
                if (groupModel != null) findGroupSshProperties(groupModel?.idInDatabase) else null

            val identity = proxy.identity
            if (identity != null && identity.isVisible) {
                proxy.identity = null
                bindProxyEditor(properties as SshProperties?, parentHostProperties, groupTitle)
            }
        }

        if ((properties as SshProperties?)?.startupSnippet != null) {
            (properties as SshProperties?)?.setStartupSnippet(null)

            val groupTitle = groupModel?.title ?: ""
            val group = groupModel
            val parentHostProperties =
                if (group != null) findGroupSshProperties(group.idInDatabase) else null

            bindSnippetEditor(properties as SshProperties?, parentHostProperties, groupTitle)
        }
    }

    /**
     * Like the other identity setters in this class, this hands the value to identityEditorLayout
     * inside launchInLifecycleScope(rootFragment) rather than touching the layout directly.
     */
    override fun setUsername(username: String?) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setUsername(username)
        }
    }

    /**
     * The picker replaces R.id.content_frame and is added to the back stack.
     * identitySelectedListener's popBackStack then returns to this editor.
     */
    override fun showIdentityPicker(selectedId: Long?, isShared: Boolean) {
        launchInLifecycleScope(rootFragment) {
            val picker = CredentialsPickerFragment.newInstance(selectedId, isShared, identitySelectedListener)
            editorFragmentManager.beginTransaction().replace(R.id.content_frame, picker).addToBackStack(null).commit()
        }
    }

    /**
     * Disables only these seven controls. The proxy, host chain and identity layouts and the ssh
     * switch keep their enabled state (setSshSwitchEnabled handles the switch). The presenter then
     * refreshes the view state.
     */
    fun disableEditors() {
        portEditorLayout.isEnabled = false
        binding.snippetEditor.isEnabled = false
        binding.agentForwardingEditor.isEnabled = false
        binding.moshEditor.isEnabled = false
        binding.environmentVariablesEditor.isEnabled = false
        binding.colorSchemeEditor.isEnabled = false
        binding.charsetEditor.isEnabled = false
        presenter.updateViewState()
    }

    fun onEditorOpened() {
        presenter.onEditorOpened()
    }

    override fun setUsernameFieldVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setUsernameFieldVisible(isVisible)
        }
    }

    override fun showUpgradeScreen() {
        launchInLifecycleScope(rootFragment) {
            rootFragment.showUpgradeScreen()
        }
    }

    fun onEditorLoaded() {
        presenter.onEditorLoaded()
    }

    /**
     * Fetches the EditorState for the group and applies it to every layout in propertyEditors. The
     * setUp… methods fill that list, so this has an effect only after setUpEditors.
     */
    override fun updateEditorsState(groupId: Long?) {
        launchInLifecycleScope(rootFragment) {
            val state = editorStateProvider.getState(groupId)
            for (propertyEditor in propertyEditors) {
                propertyEditor.setState(state)
            }
        }
    }

    override fun setKeyIcon(iconState: IdentityEditorLayout.KeyIconState, isEnabled: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setKeyIcon(iconState, isEnabled)
        }
    }

    /**
     * Forwards validity and change flags to the presenter.
     */
    fun updateSaveState(isValid: Boolean, hasChanges: Boolean) {
        presenter.onSaveStateChanged(isValid, hasChanges)
    }

    override fun setPasswordFieldVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setPasswordFieldVisible(isVisible)
        }
    }

    override val identityEditorLayout: IdentityEditorLayout
        get() = binding.sshIdentityEditorLayout

    override fun setKeyTitle(title: String?) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setKeyTitle(title)
        }
    }

    override fun setIdentityContainerVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setIdentityContainerVisible(isVisible)
        }
    }

    override fun setIdentityIcon(iconState: IdentityEditorLayout.IdentityIconState, isEnabled: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setIdentityIcon(iconState, isEnabled)
        }
    }

    override fun setTeamName(teamName: String) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setTeamName(teamName)
        }
    }

    override fun setMultikeyTitle(title: String?) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setMultikeyTitle(title)
        }
    }

    /**
     * post runs the change after the current work on the view's message queue. Setting isChecked
     * fires sshSwitchListener only when the state actually changes, so onSshSectionToggled(true)
     * is also called directly. When the switch was off, that means two calls.
     */
    fun enableMoshSwitchLater() {
        binding.mshDestination.post {
            binding.mshDestination.isChecked = true
            onSshSectionToggled(true)
        }
    }

    override fun setUsernameInheritanceName(inheritanceName: String) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setUsernameInheritanceName(inheritanceName)
        }
    }

    /**
     * Picks a charset in order: own charset, then the group's charset, then "UTF-8". It is open so
     * subclasses can change that order.
     */
    protected open fun resolveCharset(): String {
        val charset = (properties as SshProperties?)?.charset
        if (charset != null) {
            return charset
        }
        return getInheritedCharset() ?: "UTF-8"
    }

    fun setDestinationName(destinationName: String) {
        this.destinationName = destinationName
    }

    /**
     * Picks a color scheme in order: own scheme, then the group's scheme, then the
     * "color_scheme_settings" preference, then the default scheme's name. The preference is read
     * even when an earlier source wins.
     */
    protected open fun resolveColorScheme(): String {
        val inheritedColorScheme = getInheritedColorScheme()
        val preferences = AppState.getInstance().getPreferences()
        val defaultColorScheme =
            preferences.getString("color_scheme_settings", ColorScheme.getDefault().getSchemeName())
                ?: ColorScheme.getDefault().getSchemeName()
        val colorScheme = (properties as SshProperties?)?.colorScheme
        if (colorScheme != null) {
            return colorScheme
        }
        return inheritedColorScheme ?: defaultColorScheme
    }

    /**
     * Same flow as showIdentityPicker, but selectsKey = true is passed, and the result goes to
     * keySelectedListener.
     */
    override fun showKeyPicker(selectedId: Long?, isShared: Boolean) {
        launchInLifecycleScope(rootFragment) {
            val picker = CredentialsPickerFragment.newInstance(selectedId, isShared, keySelectedListener, selectsKey = true)
            editorFragmentManager.beginTransaction().replace(R.id.content_frame, picker).addToBackStack(null).commit()
        }
    }

    override fun setPasswordInheritanceName(inheritanceName: String) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setPasswordInheritanceName(inheritanceName)
        }
    }

    /**
     * The base class records the group first, then the presenter refreshes, so its view state
     * reflects the new group id.
     */
    override fun setGroupId(groupId: Long?) {
        super.setGroupId(groupId)
        presenter.updateViewState()
    }

    override fun setPassword(password: String?) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setPassword(password)
        }
    }

    /**
     * Always remembers the chain from the SSH config. If that chain is empty and the given host
     * has a non-empty list, the host's chain is shown as inherited from parentGroupTitle and the
     * own header is not set. Example: own list empty with the parent's list [a, b] shows the
     * inherited chain. Any own entry shows the own header.
     */
    fun bindHostChain(
        chainingHostFromSshConfig: ChainingHost, host: ChainingHost?, parentGroupTitle: String
    ) {
        this.chainingHost = chainingHostFromSshConfig

        if (chainingHostFromSshConfig.hostList.isEmpty() && host != null) {
            val hostList = host.hostList
            if (!hostList.isEmpty()) {
                binding.chainEditor.showInheritedChain(host.header, parentGroupTitle)
                return
            }
        }
        binding.chainEditor.setHeader(chainingHostFromSshConfig.header)
    }

    /**
     * Refreshes only when the user is authenticated, has pro features and is not in offline mode.
     * In any other account state it does nothing.
     */
    fun onAccountStateChanged() {
        if (AppState.getInstance().isUserAuthenticated() && AppState.getInstance().hasProFeatures()
            && !AppState.getInstance().isOfflineMode()
        ) {
            refreshViewState()
            rootFragment.refreshEditor()
        }
    }

    override fun setKeySectionVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setKeySectionVisible(isVisible)
        }
    }

    override fun setAttachIdentityButtonVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setAttachIdentityButtonVisible(isVisible)
        }
    }

    /**
     * Rebinds the whole list. The positions in the environment variables callback refer to this
     * list.
     */
    override fun setEnvironmentVariables(variables: List<Pair<String, String>>) {
        launchInLifecycleScope(rootFragment) {
            binding.environmentVariablesEditor.bind(
                EnvironmentVariablesEditorLayout.EnvironmentVariablesProperties(variables)
            )
        }
    }

    override val portEditorLayout: ConfigPortEditorLayout
        get() = binding.sshConfigPortEditorLayout

    override fun setIdentityTitle(title: String?) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setIdentityTitle(title)
        }
    }

    /**
     * The hint is marked expandable only when it is null. setPasswordHint follows the same rule.
     */
    override fun setUsernameHint(hint: String?) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setUsernameHint(hint)
            identityEditorLayout.setUsernameHintExpandable(hint == null)
        }
    }

    override fun setIdentityInheritanceName(inheritanceName: String) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setIdentityInheritanceName(inheritanceName)
        }
    }

    /**
     * Enables or disables the tab button, the title and the switch together, so the section cannot
     * be toggled through any of them.
     */
    fun setSshSwitchEnabled(canChangeContent: Boolean) {
        binding.connectBotTabButton.isEnabled = canChangeContent
        binding.sshTitleText.isEnabled = canChangeContent
        binding.mshDestination.isEnabled = canChangeContent
    }

    override fun setIdentitySubtitle(subtitle: String?) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setIdentitySubtitle(subtitle)
        }
    }

    override fun setDetachIdentityButtonVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setDetachIdentityButtonVisible(isVisible)
        }
    }

    /**
     * Rebinds the snippet editor against the SSH properties of the given group. groupModel's title
     * is used as the inheritance label.
     */
    override fun refreshStartupSnippet(groupId: Long?) {
        launchInLifecycleScope(rootFragment) {
            bindSnippetEditor(properties as SshProperties?, findGroupSshProperties(groupId), groupModel?.title)
        }
    }

    /**
     * Hands the object to initProperties, making it the `properties` that every other method here
     * reads and mutates.
     */
    fun applyConfig(config: SshProperties) {
        initProperties(config)
    }

    override fun startVaultFlow(vaultFlowData: VaultFlowData, isUpdateOperation: Boolean) {
        launchInLifecycleScope(rootFragment) {
            rootFragment.startVaultFlow(isUpdateOperation, vaultFlowData)
        }
    }

    /**
     * Replaces the proxy; null removes it. The editor is then rebound with the given group's
     * inherited proxy, so the layout and properties stay in step.
     */
    override fun applyProxy(proxy: Proxy?, groupId: Long?) {
        launchInLifecycleScope(rootFragment) {
            (properties as SshProperties?)?.proxy = proxy
            bindProxyEditor(properties as SshProperties?, findGroupSshProperties(groupId), groupModel?.title)
        }
    }

    /**
     * Wires the callbacks and fills propertyEditors before the presenter's first updateViewState.
     * That order means the presenter's setter calls land on layouts that are already wired.
     */
    override fun setUpEditors() {
        setUpSshSwitch()
        setUpPortEditor()
        setUpIdentityEditor()
        setUpSnippetEditor()
        setUpAgentForwardingEditor()
        setUpHostChainEditor()
        setUpProxyEditor()
        setUpEnvironmentVariablesEditor()
        setUpColorSchemeEditor()
        setUpCharsetEditor()
        setUpMoshEditor()
        presenter.updateViewState()
    }

    fun onCredentialsModeSelected(credentialsMode: String) {
        presenter.onCredentialsModeSelected(credentialsMode)
    }

    override fun setAttachKeyButtonVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setAttachKeyButtonVisible(isVisible)
        }
    }

    fun setHost(host: Host?) {
        this.hostId = host?.id
    }

    override fun setPasswordHint(hint: String?) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setPasswordHint(hint)
            identityEditorLayout.setPasswordHintExpandable(hint == null)
        }
    }

    /**
     * Applies an EditorState to the chain editor only, separately from updateEditorsState.
     */
    fun setHostChainState(stateByHostName: EditorState) {
        binding.chainEditor.setState(stateByHostName)
    }

    override fun setDetachKeyButtonVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setDetachKeyButtonVisible(isVisible)
        }
    }

    override fun setMultikeyVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setMultikeyVisible(isVisible)
        }
    }

    /**
     * saveFormValues may create properties when they are missing and the form is ready. If they
     * are still null afterwards, because the form was not ready and nothing was bound, this throws
     * IllegalStateException.
     */
    fun collectProperties(): SshProperties {
        saveFormValues()
        return properties as SshProperties? ?: throw IllegalStateException()
    }

    override fun setKeyInheritanceName(inheritanceName: String) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setKeyInheritanceName(inheritanceName)
        }
    }

    override fun setCredentialsMode(credentialsMode: String) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setCredentialsMode(credentialsMode)
        }
    }

    /**
     * The default offered in the picker is the merged charset for the current group. It falls back
     * to "UTF-8" when there is no group, no properties or no merged value. The preselected entry
     * comes from resolveCharset, and the choice goes to the presenter.
     */
    override fun showCharsetPicker() {
        launchInLifecycleScope(rootFragment) {
            val group = groupModel
            val mergedCharset: String = if (group != null) {
                (properties as SshProperties?)?.getMergedCharset(group.idInDatabase) ?: "UTF-8"
            } else {
                "UTF-8"
            }
            val defaultCharset = Optional.ofNullable(mergedCharset).orElse("UTF-8")
            val selectedCharset = resolveCharset()
            val fragment = CharsetPickerFragment()
            fragment.setSelectedCharset(selectedCharset) { charset -> presenter.onCharsetSelected(charset) }
            fragment.setDefaultCharset(defaultCharset)
            editorFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit()
        }
    }

    /**
     * Same as collectProperties, except that an identity EditorUtils.isBlank considers blank is
     * removed (set to null) before the object is returned.
     */
    fun collectPropertiesForSave(): SshProperties {
        val properties = collectProperties()
        if (EditorUtils.isBlank(properties.identity)) {
            properties.identity = null
        }
        return properties
    }

    /**
     * Binds from this object alone: every editor gets null inherited values, and the presenter is
     * told there is no parent or group. Inherited values are applied later by
     * onParentGroupChanged. super.bindProperties runs after the SSH-specific editors are bound.
     */
    override fun bindProperties() {
        if (properties == null) {
            initProperties(SshProperties())
        }

        // A stored port other than 0 becomes the default port text; for example, 2222 becomes
        // "2222". A port of 0 or null leaves the field alone.
        if ((properties as SshProperties?)?.port != null) {
            val port = (properties as SshProperties?)?.port
            if (port == null || port != 0) {
                val portText = String.format("%s", (properties as SshProperties?)?.port)
                setDefaultPort(portText)
            }
        }

        bindSnippetEditor(properties as SshProperties?, null, null)

        bindProxyEditor(properties as SshProperties?, null, null)

        bindMoshEditor(properties as SshProperties?, null, null)

        bindAgentForwardingEditor(properties as SshProperties?, null, null)

        binding.colorSchemeEditor.setColorSchemeName(
            resolveColorScheme(), getInheritanceTitle(isColorSchemeInherited())
        )

        binding.charsetEditor.setCharsetForUI(
            resolveCharset(), getInheritanceTitle(isCharsetInherited())
        )

        super.bindProperties()

        val sshProperties = properties as SshProperties?
        if (sshProperties != null) {
            presenter.onPropertiesBound(sshProperties, null, null)
        }
    }

    /**
     * Copies the arguments built by newInstance onto a fresh fragment. The edited result is
     * reported with the same index, so the presenter replaces that entry.
     */
    override fun showEditVariableScreen(variable: String, index: Int) {
        launchInLifecycleScope(rootFragment) {
            val fragment = CreateVariableFragment()
            fragment.arguments = CreateVariableFragment.newInstance(variable).arguments
            fragment.setOnCreateVariableListener { edited ->
                presenter.onEnvironmentVariableEdited(edited, index)
            }
            editorFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit()
        }
    }

    /**
     * Same screen as editing, but without arguments, and the result is reported as a new variable.
     */
    override fun showCreateVariableScreen() {
        launchInLifecycleScope(rootFragment) {
            val fragment = CreateVariableFragment()
            fragment.setOnCreateVariableListener { variable ->
                presenter.onEnvironmentVariableCreated(variable)
            }
            editorFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit()
        }
    }

    override fun setCredentialsModeSelectorVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setCredentialsModeSelectorVisible(isVisible)
        }
    }

    /**
     * Mirror of enableMoshSwitchLater: posted, unchecks the switch, and calls
     * onSshSectionToggled(false) directly as well.
     */
    fun disableMoshSwitchLater() {
        binding.mshDestination.post {
            binding.mshDestination.isChecked = false
            onSshSectionToggled(false)
        }
    }

    /**
     * Records the new parent group and reads its SSH properties, using an empty SshProperties when
     * there is no group, so the parent object is never null. With a group, four editors are
     * rebound with the inherited values. Without one, inherited labels are cleared and the chain,
     * charset and color scheme editors show only this object's own values or defaults. The
     * presenter then receives the own properties, the parent properties and the group.
     */
    fun onParentGroupChanged(groupDBModel: GroupDBModel?) {
        setGroupModel(groupDBModel)
        val title = groupModel?.title
        hostsGroupTitle = title ?: ""

        val group = groupModel
        val parentHostProperties =
            (if (group != null) findGroupSshProperties(group.idInDatabase) else null) ?: SshProperties()

        // A parent without a port gives the hint 22. Example: a group port of 2200 shows hint
        // "2200" with the group title; no group shows "22" and no title.
        val port = parentHostProperties.port
        setPortHint(
            port ?: 22,
            hostsGroupTitle,
            groupModel != null && parentHostProperties.port != null
        )

        if (groupModel != null) {
            bindSnippetEditor(properties as SshProperties?, parentHostProperties, hostsGroupTitle)
            bindMoshEditor(properties as SshProperties?, parentHostProperties, hostsGroupTitle)
            bindProxyEditor(properties as SshProperties?, parentHostProperties, hostsGroupTitle)
            bindAgentForwardingEditor(properties as SshProperties?, parentHostProperties, hostsGroupTitle)
        } else {
            bindSnippetEditor(properties as SshProperties?, null, null)
            bindMoshEditor(properties as SshProperties?, null, null)
            bindProxyEditor(properties as SshProperties?, null, null)
            bindAgentForwardingEditor(properties as SshProperties?, null, null)

            // Clears the port's group label. setPortHint only ever sets that label.
            portEditorLayout.setInheritGroupTitle(null)

            binding.chainEditor.setHeader(chainingHost?.header ?: "")

            // Without a group, only the own charset or "UTF-8" is shown, with no inheritance
            // title.
            val charsetName = (properties as SshProperties?)?.charset ?: "UTF-8"
            binding.charsetEditor.setCharsetForUI(charsetName, null)

            val colorSchemeName = (properties as SshProperties?)?.colorScheme ?: defaultColorSchemeName
            binding.colorSchemeEditor.setColorSchemeName(colorSchemeName, null)
        }
        // Stamps the group title onto the parent's identity object before the presenter receives
        // it.
        parentHostProperties.identity?.groupTitle = hostsGroupTitle

        val sshProperties = properties as SshProperties?
        if (sshProperties != null) {
            presenter.onPropertiesBound(sshProperties, parentHostProperties, groupModel)
        }
    }

    /**
     * The group variant of the picker is used when isGroupEditor is true. The preselected entry is
     * the own scheme or defaultColorSchemeName; the group's inherited scheme is not consulted
     * here, unlike in resolveColorScheme.
     */
    override fun showColorSchemePicker() {
        launchInLifecycleScope(rootFragment) {
            val fragment = if (isGroupEditor()) {
                ColorSchemePickerFragment.newGroupInstance()
            } else {
                ColorSchemePickerFragment()
            }
            fragment.setOnColorSchemeSelectedListener { colorScheme ->
                presenter.onColorSchemeSelected(colorScheme)
            }
            val colorScheme = (properties as SshProperties?)?.colorScheme ?: defaultColorSchemeName
            fragment.setSelectedColorScheme(colorScheme)
            fragment.setDefaultColorScheme(defaultColorSchemeName)
            editorFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit()
        }
    }

    override fun setRevealPasswordChecked(isChecked: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setRevealPasswordChecked(isChecked)
        }
    }

    override fun setSharingWarningVisible(isVisible: Boolean) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setSharingWarningVisible(isVisible)
        }
    }

    override fun setEditorMode(mode: IdentityEditorLayout.Mode) {
        launchInLifecycleScope(rootFragment) {
            identityEditorLayout.setEditorMode(mode)
        }
    }

    /**
     * Builds HostChainEditorArgs for the group. hostId is added only when one is known and
     * navigationSource is "host", and chainingHost only when bindHostChain has stored one. The
     * intent is launched through activityLauncher, so the result arrives at that launcher's
     * callback.
     */
    override fun openHostChainEditor(groupId: Long?) {
        launchInLifecycleScope(rootFragment) {
            val intent = Intent(editorContext, EntityEditor::class.java)
            val builder = HostChainEditorArgs.Builder(NavigationLong(groupId))
            val currentHostId = hostId
            if (currentHostId != null) {
                if ("host" == navigationSource) {
                    builder.setHostId(currentHostId)
                }
            }
            builder.setDestinationName(destinationName)
            val host = chainingHost
            if (host != null) {
                builder.setChainingHost(host)
            }
            builder.setSourceType(navigationSource)
            val bundle = builder.build().toBundle()
            intent.putExtras(bundle)
            activityLauncher.launch(intent)
        }
    }

    /**
     * Returns false here. A subclass that overrides it switches the color scheme layout and picker
     * to their group variants.
     */
    protected open fun isGroupEditor(): Boolean {
        return false
    }

    // The pickers the proxy and snippet editors open (ProxySelectCoroutine, SnippetPickerCoroutine).
    override fun showProxyPicker(proxy: Proxy?, groupId: Long?) {
        // Runs in the rootFragment lifecycle scope and passes this view so the picker can call
        // back into it. showSnippetPicker works the same way.
        launchInLifecycleScope(rootFragment) { proxySelectCoroutine(proxy, groupId, this@SshConfigEditorView) }
    }

    override fun showSnippetPicker(snippetId: Long?) {
        launchInLifecycleScope(rootFragment) { snippetPickerCoroutine(snippetId, this@SshConfigEditorView) }
    }

    companion object {
        @JvmStatic
        fun refreshProxyEditor(editor: SshConfigEditorView, properties: SshProperties?, parent: SshProperties?, groupTitle: String?) =
            editor.bindProxyEditor(properties, parent, groupTitle)

        /** The encryption key picked in the key pickers (CurrentEncryptionPickerCoroutine, KeyPickerCoroutine). */
        @JvmStatic
        fun getKeyChangeListener(editor: SshConfigEditorView) = encryptionkeys.ResultHandler.ResultListener {
            // Any result that is not a Long is cast to null. The pop uses the base class's
            // fragmentManager, not editorFragmentManager.
            editor.setEncryptedWithKey(it as? Long)
            editor.fragmentManager.popBackStack()
        }

        /**
         * Returns the very same listener as getKeyChangeListener, so a passphrase result is
         * handled exactly like a key result.
         */
        @JvmStatic
        fun getPassphraseChangeListener(editor: SshConfigEditorView) = getKeyChangeListener(editor)

        /**
         * Static entry point to bindSnippetEditor, the counterpart of refreshProxyEditor.
         */
        @JvmStatic
        fun refreshSnippetEditor(editor: SshConfigEditorView, properties: SshProperties?, parent: SshProperties?, groupTitle: String?) =
            editor.bindSnippetEditor(properties, parent, groupTitle)
    }
}
