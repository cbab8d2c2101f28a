/*
 * Edits the Telnet settings of a host or group (port, credentials, color scheme and charset) and
 * serves as the view for a presenter. Input listeners pass edits to the presenter. The presenter
 * answers through the show* and enable* overrides, each of which launches its UI update with
 * launchInScope on hostFragment. The color scheme, charset and encryption key pickers replace
 * content_frame and go on the back stack; their results are written into properties and reported
 * to the presenter. bindGroupModel and getValidatedProperties both read properties, so set it
 * first with setProperties or fillViews.
 */
package app.ui.telnet

import android.animation.LayoutTransition
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton

import androidx.fragment.app.FragmentManager

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.contracts.ConnectionEditorContract
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.presenters.TelnetConfigEditorPresenter
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout
import com.server.auditor.ssh.client.widget.sharingmodeselector.CredentialsModeSelectorView

import debugpanel.TelnetEditorBinding

import encryptionkeys.EncryptionKeyFragment
import encryptionkeys.ResultHandler

import editoractions.CharsetActionsListener
import charset.CharsetChooseListener
import editoractions.ColorSchemeActionsListener
import callbacks.OnColorSchemeSelectedListener as ColorSchemeSelectedListener

import pickers.CharsetSelectorFragment
import pickers.ColorSchemeInfo
import pickers.ColorSchemeSelectorFragment

import coroutines.launchInLifecycleScope as launchInScope

import themes.ColorSchemeSettings

import moxy.ktx.moxyPresenter

import utils.EditorUtils.isBlank as isEmptyIdentity
import utils.toText
import utils.EditorUtils.valueOrDefault

import navigation.RootFragment

import storage.TelnetPropertiesStore

import vaultflow.ProxyItem

/**
 * Open so that a subclass can override isGroupEditor, charsetOrDefault and colorSchemeOrDefault;
 * the constructor arguments all pass straight to BaseConnectionEditorFragment.
 */
open class TelnetConfigEditorFragment(
    context: Context,
    rootFragment: RootFragment,
    fragmentManager: FragmentManager,
    model: GroupDBModel?,
    binding: TelnetEditorBinding,
) : BaseConnectionEditorFragment(context, rootFragment, fragmentManager, model, binding), ConnectionEditorContract {

    /**
     * moxyPresenter owns the presenter's lifetime and builds it only through createPresenter.
     */
    override val presenter: TelnetConfigEditorPresenter by moxyPresenter(factory = this::createPresenter)

    /**
     * The checkbox state alone drives the expandable section; the toggle view only flips the
     * checkbox, so both routes end in onExpandChanged.
     */
    private val expandCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        onExpandChanged(binding, isChecked)
    }

    private val toggleClickListener = View.OnClickListener { onToggleExpandClicked(binding) }

    // Receives the result of the encryption key picker.
    private val saveListener = ResultHandler.ResultListener { result ->
        onPresenterResult(result)
    }

    private fun createPresenter(): TelnetConfigEditorPresenter {
        return TelnetConfigEditorPresenter()
    }

    /**
     * Read by setupColorSchemeEditor and showColorSchemePicker to pick the group-editor form of
     * the color scheme widget and picker.
     */
    protected open val isGroupEditor: Boolean
        get() = false

    override fun getPortEditorLayout(): ConfigPortEditorLayout {
        return binding.telnetConfigPortEditorLayout
    }

    override fun getIdentityEditorLayout(): IdentityEditorLayout {
        return binding.telnetIdentityEditorLayout
    }

    /**
     * Guarantees properties is non-null before the base class and presenter use it. The labels are
     * set from the resolved values, so an unset field shows its inherited or default value with an
     * inheritance label.
     */
    override fun fillViews() {
        if (properties == null) {
            properties = TelnetProperties()
        }

        // Null and 0 both count as unset, so portText keeps its current value and the editor's
        // hint shows instead; port 2323 becomes "2323".
        if (properties?.port != null && properties?.port != 0) {
            portText = String.format("%s", properties?.port)
        }
        binding.telnetColorSchemeEditText.setColorSchemeName(colorSchemeOrDefault, inheritanceLabel(isColorSchemeInherited))
        binding.telnetCharsetEditText.setCharsetForUI(charsetOrDefault, inheritanceLabel(isCharsetInherited))

        super.fillViews()

        // No group properties or group model here; bindGroupModel later rebinds with the parent
        // group's values.
        properties?.let { presenter.bindProperties(it, null, null) }
    }

    override fun initViews() {
        // Each setup step attaches listeners to views from binding, so it must run before the user
        // can interact.
        setupExpandTransitions()
        setupPortEditor()
        setupIdentityEditor()
        setupColorSchemeEditor()
        setupCharsetListener()
    }

    private fun setupCharsetListener() {
        binding.telnetCharsetEditText.setCharsetActionsListener(object : CharsetActionsListener {
            override fun onCharsetClick() {
                presenter.onCharsetClicked()
            }
        })
    }

    private fun setupExpandTransitions() {
        binding.telnetExpandCheck.setOnCheckedChangeListener(expandCheckListener)
        binding.telnetExpandToggle.setOnClickListener(toggleClickListener)

        binding.telnetExpandLayoutGroup.run {
            // Animates the size change of the group when the expandable child switches between
            // VISIBLE and GONE, linearly over 200 ms.
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            layoutTransition.setDuration(200)
            layoutTransition.setInterpolator(LayoutTransition.CHANGING, LinearInterpolator())
        }
    }

    private fun setupIdentityEditor() {
        getIdentityEditorLayout().apply {
            setOnCredentialsModeSelectorCallback(credentialsModeListener)
            setOnMultikeyClickListener { presenter.onMultikeyClicked() }
            setOnAttachIdentityButtonClickListener { presenter.onAttachIdentityClicked() }
            setOnDetachIdentityButtonClickListener { presenter.onDetachIdentityClicked() }
            setOnIdentityContainerClickListener { presenter.onIdentityContainerClicked() }
            doOnPasswordChanged { onPasswordChanged(this@TelnetConfigEditorFragment, it) }
            doOnUsernameChanged { onUsernameChanged(this@TelnetConfigEditorFragment, it) }
            setOnRevealPasswordButtonClickListener { _, isChecked -> presenter.onRevealPasswordToggled(isChecked) }
            setOnAttachKeyButtonClickListener { presenter.onAttachKeyClicked() }
            setOnDetachKeyButtonClickListener { presenter.onDetachKeyClicked() }
        }
    }

    /**
     * The getter builds a new callback on each access; setupIdentityEditor reads it once.
     */
    private val credentialsModeListener: CredentialsModeSelectorView.Callback
        get() = object : CredentialsModeSelectorView.Callback {
            override fun onModeSelectorClick() {
                presenter.onCredentialsModeClicked()
            }
        }

    private fun setupColorSchemeEditor() {
        binding.telnetColorSchemeEditText.run {
            setIsGroupEditor(isGroupEditor)
            setColorSchemeActionsListener(object : ColorSchemeActionsListener {
                override fun onColorSchemeClick() {
                    presenter.onColorSchemeClicked()
                }
            })
        }
    }

    /**
     * Converts the field's text with toText and forwards it to the presenter, which owns the
     * credential state.
     */
    private fun onPasswordChanged(view: TelnetConfigEditorFragment, editable: Editable?) {
        val s = editable.toText()
        view.presenter.onPasswordChanged(s)
    }

    private fun onUsernameChanged(view: TelnetConfigEditorFragment, editable: Editable?) {
        val s = editable.toText()
        view.presenter.onUsernameChanged(s)
    }

    fun onCredentialsModeChanged(credentialsMode: String) {
        presenter.onCredentialsModeChanged(credentialsMode)
    }

    fun onResumeSync() {
        presenter.onResumeSync()
    }

    /**
     * Passes the chosen key to the presenter, then pops the EncryptionKeyFragment that
     * showEncryptionKeyPicker pushed.
     */
    private fun onPresenterResult(result: Any) {
        presenter.onEncryptionKeySelected(result)
        parentController.popBackStack()
    }

    /**
     * GONE removes the section from layout, which is what lets the CHANGING transition animate the
     * parent's height.
     */
    private fun onExpandChanged(binding: TelnetEditorBinding, expanded: Boolean) {
        binding.expandableTelnet.visibility = if (expanded) View.VISIBLE else View.GONE
        setSectionExpanded(expanded)
    }

    private fun onToggleExpandClicked(binding: TelnetEditorBinding) {
        binding.telnetExpandCheck.toggle()
    }

    /**
     * True only when this item has no charset of its own but a stored setting exists for the
     * edited model, for example properties.charset null and a stored "KOI8-R".
     */
    private val isCharsetInherited: Boolean
        get() = properties?.charset == null && findStoredCharset() != null

    private val isColorSchemeInherited: Boolean
        get() = properties?.colorScheme == null && findStoredColorScheme() != null

    /**
     * Locks the value editors only; setEditorsEnabled covers the expand controls.
     */
    fun disableEditors() {
        getPortEditorLayout().isEnabled = false
        binding.run {
            telnetColorSchemeEditText.isEnabled = false
            telnetCharsetEditText.isEnabled = false
        }
    }

    private fun setupPortEditor() {
        getPortEditorLayout().run {
            setPortLabel(R.string.ssh_default_port_edit_hint)
            configurePortInput(true, R.id.telnet_port_edit_text)
            setHint(context.getString(R.string.telnet_port_edit_hint))
        }
    }

    /**
     * Every show* and enable* override follows this pattern: the presenter's call is turned into a
     * launchInScope block on hostFragment, and that block touches the identity layout.
     */
    override fun showUsername(value: String?) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setUsername(value)
        }
    }

    override fun showPasswordInheritance(inheritanceName: String) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setPasswordInheritanceName(inheritanceName)
        }
    }

    override fun showCredentialsMode(credentialsMode: String) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setCredentialsMode(credentialsMode)
        }
    }

    override fun showKeyTitle(value: String?) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setKeyTitle(value)
        }
    }

    override fun showEditorMode(mode: IdentityEditorLayout.Mode) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setEditorMode(mode)
        }
    }

    /**
     * A null hint makes the hint expandable; a non-null hint is shown fixed.
     */
    override fun showPasswordHint(value: String?) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setPasswordHint(value)
            getIdentityEditorLayout().setPasswordHintExpandable(value == null)
        }
    }

    override fun showIdentityTitle(value: String?) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setIdentityTitle(value)
        }
    }

    override fun showDetachKeyButton(value: Boolean) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setDetachKeyButtonVisible(value)
        }
    }

    /**
     * The listener stores the chosen name in properties before notifying the presenter. Unlike the
     * charset picker, it does not pop the back stack itself.
     */
    override fun showColorSchemePicker() {
        launchInScope(hostFragment) {
            val fragment: ColorSchemeSelectorFragment = if (isGroupEditor) {
                ColorSchemeSelectorFragment.forGroupEditor()
            } else {
                ColorSchemeSelectorFragment()
            }
            fragment.setOnColorSchemeSelectedListener(object : ColorSchemeSelectedListener {
                override fun onColorSchemeSelected(position: Int?, schemeName: String?, colorScheme: ColorSchemeInfo?) {
                    properties?.colorScheme = schemeName
                    presenter.onColorSchemeSelected(schemeName)
                }
            })
            // The picker marks the item's own scheme as selected, or the default when none is set.
            // The default name is passed separately so the picker can also show it.
            var activeColorScheme = properties?.colorScheme
            if (activeColorScheme == null) {
                activeColorScheme = defaultColorSchemeName()
            }
            fragment.setSelectedColorScheme(activeColorScheme)
            fragment.setDefaultColorScheme(defaultColorSchemeName())
            parentController.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * The merged charset comes from properties for the edited model's database id. It falls back
     * to "UTF-8" when there is no model or the merge returns null.
     */
    override fun showCharsetPicker() {
        launchInScope(hostFragment) {
            val charset: String
            val model = editedModel
            charset = if (model != null) {
                val merged = properties?.getMergedCharset(model.idInDatabase)
                merged ?: "UTF-8"
            } else {
                "UTF-8"
            }
            val charsetListener = object : CharsetChooseListener {
                override fun onCharsetSelected(charset: String?) {
                    properties?.charset = charset
                    presenter.onCharsetSelected(charset)
                    parentController.popBackStack()
                }
            }
            val selectorFragment = CharsetSelectorFragment().apply {
                // The picker receives both the item's effective charset and the merged one, which
                // can differ when the item inherits.
                setup(charsetOrDefault, charsetListener)
                setMergedCharset(charset)
            }
            parentController.beginTransaction()
                .replace(R.id.content_frame, selectorFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Precedence: the item's own charset, then the stored setting for the edited model, then
     * "UTF-8".
     */
    protected open val charsetOrDefault: String
        get() {
            val charset: String? = properties?.charset
            return charset ?: findStoredCharset() ?: "UTF-8"
        }

    /**
     * Precedence: the item's own scheme, then the stored scheme for the edited model, then the
     * "color_scheme_settings" preference, then the built-in default scheme.
     */
    protected open val colorSchemeOrDefault: String
        get() {
            val inheritedScheme = findStoredColorScheme()
            val preferences: SharedPreferences = AppStorage.getInstance().getPreferences()
            var defaultScheme = preferences.getString("color_scheme_settings", ColorSchemeSettings.defaultScheme().schemeName())
            // getString can still yield null when the stored value itself is null, hence the
            // second fallback.
            if (defaultScheme == null) {
                defaultScheme = ColorSchemeSettings.defaultScheme().schemeName()
            }
            val schemeName: String? = properties?.colorScheme
            return schemeName ?: (inheritedScheme ?: defaultScheme)
        }

    /**
     * post defers the check until the view's message queue runs, so it works when called before
     * the view is laid out.
     */
    fun expandTelnetSectionLater() {
        binding.telnetExpandCheck.post {
            binding.telnetExpandCheck.isChecked = true
            setSectionExpanded(true)
        }
    }

    /**
     * Only the expand controls change here; the port, charset and color fields are left as they
     * are.
     */
    fun setEditorsEnabled(enabled: Boolean) {
        binding.run {
            telnetExpandToggle.isEnabled = enabled
            vExpandableEditorGroupCheck.isEnabled = enabled
            telnetExpandCheck.isEnabled = enabled
        }
    }

    /**
     * Forwards both flags unchanged; whatever they decide happens inside the presenter.
     */
    fun setSetEditorFlags(keepPassword: Boolean, keepUsername: Boolean) {
        presenter.setEditorFlags(keepPassword, keepUsername)
    }

    override fun enablePasswordInput(value: Boolean) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setPasswordEnabled(value)
        }
    }

    fun onSaveRequested() {
        presenter.onSaveRequested()
    }

    override fun showKeyInheritance(inheritanceName: String) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setKeyInheritanceName(inheritanceName)
        }
    }

    override fun showPassword(value: String?) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setPassword(value)
        }
    }

    /**
     * The current key id is sent only when that key is password-protected; otherwise the picker
     * gets an empty bundle.
     */
    override fun showEncryptionKeyPicker(keyId: Long?, keyProtectedByPassword: Boolean) {
        launchInScope(hostFragment) {
            val encryptionKeyFragment = EncryptionKeyFragment()
            val bundle = Bundle()
            if (keyId != null && keyProtectedByPassword) {
                bundle.putLong("current_encrypted_with", keyId)
            }
            encryptionKeyFragment.arguments = bundle
            // saveListener routes the picked key to onPresenterResult, which also closes this
            // picker.
            encryptionKeyFragment.setResultListener(saveListener)
            parentController
                .beginTransaction()
                .replace(R.id.content_frame, encryptionKeyFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    override fun showRevealPasswordButton(value: Boolean) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setRevealPasswordVisible(value)
        }
    }

    override fun showUsernameInheritance(inheritanceName: String) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setUsernameInheritanceName(inheritanceName)
        }
    }

    override fun showUsernameHint(value: String?) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setUsernameHint(value)
            getIdentityEditorLayout().setUsernameHintExpandable(value == null)
        }
    }

    override fun showAttachIdentityButton(value: Boolean) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setAttachIdentityButtonVisible(value)
        }
    }

    override fun enableUsernameInput(value: Boolean) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setUsernameEnabled(value)
        }
    }

    fun onEditorStarted() {
        presenter.onEditorStarted()
    }

    /**
     * Unlike the other show* methods, this one delegates to hostFragment instead of the identity
     * layout.
     */
    override fun showVaultFlow(vaultFlowData: ProxyItem, value: Boolean) {
        launchInScope(hostFragment) {
            hostFragment.openVaultFlow(value, vaultFlowData)
        }
    }

    override fun showAttachKeyButton(value: Boolean) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setAttachKeyButtonVisible(value)
        }
    }

    override fun showMultikeyButton(value: Boolean) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setMultikeyVisible(value)
        }
    }

    override fun showDetachIdentityButton(value: Boolean) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setDetachIdentityButtonVisible(value)
        }
    }

    override fun showIconState(iconState: IdentityEditorLayout.IdentityIconState, proxy: Boolean) {
        launchInScope(hostFragment) {
            getIdentityEditorLayout().setIdentityIcon(iconState, proxy)
        }
    }

    fun setProperties(config: TelnetProperties) {
        this.properties = config
    }

    /**
     * The group's stored Telnet properties set the port hint and inheritance labels. For a group
     * "Prod" with port 2323, the hint reads "2323" with "Prod" as its inheritance title. Without a
     * group, the hint is 23 and there is no title.
     */
    fun bindGroupModel(groupModel: GroupDBModel?) {
        updateParentGroup(groupModel)

        var groupTitle = groupModel?.title
        if (groupTitle == null) {
            groupTitle = ""
        }
        val groupProperties = if (groupModel != null) TelnetPropertiesStore.loadForGroup(groupModel.idInDatabase) else TelnetProperties()

        val defaultPort = groupProperties.port ?: 23

        setPortHintAndInherit(defaultPort, groupTitle, groupModel != null && groupProperties.port != null)
        // With no parent group there is nothing to inherit, so the inheritance labels are cleared
        // and the item's own charset and scheme, or the defaults, are shown.
        if (groupModel == null) {
            getPortEditorLayout().setInheritGroupTitle(null)
            binding.telnetCharsetEditText.setCharsetForUI(properties?.charset ?: "UTF-8", null)
            binding.telnetColorSchemeEditText.setColorSchemeName(properties?.colorScheme ?: defaultColorSchemeName(), null)
        }

        val identity = groupProperties.identity
        // Stamps the group title on the inherited identity so the presenter can name where
        // credentials come from.
        identity?.groupTitle = groupTitle

        properties?.let { presenter.bindProperties(it, groupProperties, groupModel) }
    }

    /**
     * Writes the port field into properties first. The exception is thrown only when properties is
     * still null, which happens when the editor is not editable and properties was never set.
     */
    fun getValidatedProperties(): TelnetProperties {
        applyPortFromInput()
        return properties ?: throw IllegalStateException()
    }

    /**
     * Changes and returns the same object: a blank identity, as judged by isEmptyIdentity, is set
     * to null.
     */
    fun getPropertiesWithoutIdentity(): TelnetProperties {
        val properties = getValidatedProperties()

        if (isEmptyIdentity(properties.identity)) {
            properties.identity = null
        }
        return properties
    }

    /**
     * Null without an edited model; otherwise the scheme stored in groupSettings under its
     * database id.
     */
    private fun findStoredColorScheme(): String? {
        val model = editedModel
        return model?.let { groupSettings.getColorScheme(it.idInDatabase) }
    }

    private fun findStoredCharset(): String? {
        val model = editedModel
        return model?.let { groupSettings.getCharset(it.idInDatabase) }
    }

    private fun isEditable(): Boolean {
        return canEdit()
    }

    /**
     * The hint is always replaced, but the inheritance title is only set here; clearing it for the
     * no-group case is done in bindGroupModel.
     */
    private fun setPortHintAndInherit(defaultPort: Int, groupTitle: String, hasPort: Boolean) {
        getPortEditorLayout().setHint(defaultPort.toString())
        if (hasPort) {
            getPortEditorLayout().setInheritGroupTitle(groupTitle)
        }
    }

    /**
     * The port editor's text, or the string resource default when valueOrDefault finds it empty.
     */
    private val defaultPort: String
        get() {
            val stringDefaultPort = editorContext.getString(R.string.telnet_port_default_value)
            return valueOrDefault(getPortEditorLayout().port, stringDefaultPort)
        }

    /**
     * Does nothing when the editor can't be edited; otherwise it creates properties if needed.
     * Empty portText leaves the port null so it inherits. Otherwise the value is parsed: "2323"
     * gives 2323, while "abc" falls back to null.
     */
    private fun applyPortFromInput() {
        if (properties == null) {
            if (isEditable()) {
                properties = TelnetProperties()
            } else {
                return
            }
        } else {
            if (!isEditable()) {
                return
            }
        }

        val shouldInherit = portText
        val port = defaultPort
        if (TextUtils.isEmpty(shouldInherit)) {
            properties?.port = null
        } else {
            try {
                properties?.port = port.toInt()
            } catch (e: NumberFormatException) {
                properties?.port = null
            }
        }
    }
}
