/*
 * Abstract base for a connection config editor that lives inside a host fragment. It keeps the
 * inheriting group, the remote properties and the port editor, and it forwards presenter view
 * commands to the identity editor through LifecycleLaunch bound to rootFragment. attachToFragment
 * must run first: it parents this editor's own MvpDelegate under the fragment's delegate, then
 * calls onViewAttached, which runs setUpEditors. PIN confirmation goes through an activity-result
 * launcher, and its result shows or hides sensitive data via the presenter. The colour scheme and
 * font size are worked out from remoteProperties, with a group's merged scheme taking precedence
 * over the stored preference.
 */
package app.ui.telnet

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import api.ApiClient
import app.di.DatabaseHolder
import app.history.ConfigDBAdapters
import avatar.GetOrDownloadUserAvatarUseCase
import base.BaseMvpFragment
import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.contracts.HostEditorBaseView
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.presenters.BaseConfigEditorPresenter
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout
import debugpanel.ConfigEditorBinding
import editorstate.EditorStateProvider
import com.server.auditor.ssh.client.widget.editors.PropertyEditorLayout
import launcher.LifecycleLaunch
import moxy.MvpDelegate
import moxy.MvpDelegateHolder
import repository.AvatarRepository
import terminal.ColorSchemes

/**
 * group is mutable and nullable; setGroupModel and setGroupId replace it, and getGroupTitle and
 * getColorScheme read it.
 */
abstract class BaseConfigEditor(
    protected val context: Context,
    protected val rootFragment: BaseMvpFragment,
    val fragmentManager: FragmentManager,
    protected var group: GroupDBModel?,
    protected val binding: ConfigEditorBinding
) : MvpDelegateHolder, HostEditorBaseView {

    /**
     * The delegate is built on first access rather than during construction, and it targets this
     * editor.
     */
    private val mvpDelegateLazy = lazy { createMvpDelegate(this) }
    private val lazyMvpDelegate: MvpDelegate<*> get() = mvpDelegateLazy.value
    
    abstract val presenter: BaseConfigEditorPresenter<*>
    protected abstract val identityEditor: IdentityEditorLayout
    protected abstract val portEditor: ConfigPortEditorLayout
    /**
     * The default runs setUpEditors; an override that does not call super skips editor setup.
     */
    protected open fun onViewAttached() = setUpEditors()

    protected val hosts = ArrayList<Any>()
    protected val helper: GetOrDownloadUserAvatarUseCase = GetOrDownloadUserAvatarUseCase(
        AppStorage.getInstance(), 
        AvatarRepository(ApiClient.getInstance())
    )
    /**
     * The groups adapter inside this is what setGroupId uses to resolve ids.
     */
    protected val dbAdapters: ConfigDBAdapters = ConfigDBAdapters(
        DatabaseHolder.getInstance().getSshConfigDBAdapter(), 
        DatabaseHolder.getInstance().getTelnetConfigDBAdapter(), 
        DatabaseHolder.getInstance().getGroupDBAdapter()
    )

    /**
     * Stays null until initProperties; while it is null, getColorScheme keeps the preference value
     * and normalizeFontSize does nothing.
     */
    var remoteProperties: ConnectionRemoteProperties? = null
        protected set
    /**
     * Read live from portEditor on every access, so it always reflects the current field text.
     */
    protected val port2: String get() = portEditor.port
    
    /**
     * Set to true by onSshSectionToggled; nothing in this class resets it.
     */
    var isChanged = false

    /**
     * Registration happens at construction, and AndroidX requires that to happen before the
     * fragment is created.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = rootFragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> handleResult(result) }

    companion object {
        @JvmStatic
        private fun createMvpDelegate(obj: BaseConfigEditor): MvpDelegate<*> {
            return MvpDelegate(obj)
        }
    }

    /**
     * Uses the runtime subclass's simple name as the delegate tag, then calls onCreate on the
     * child delegate.
     */
    private fun attachMvpDelegateInternal(delegate: MvpDelegate<*>) {
        val mvpDelegate = getMvpDelegate()
        mvpDelegate.setParentDelegate(delegate, this::class.java.simpleName)
        mvpDelegate.onCreate()
    }

    /**
     * Any non-OK result, including a cancelled PIN screen, hides sensitive data.
     */
    private fun handleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            presenter.showSensitive()
        } else {
            presenter.hideSensitive()
        }
    }

    override fun requestPinConfirmation() {
        LifecycleLaunch.launch(rootFragment) {
            val intent = Intent(context, PinScreenActivity::class.java)
            intent.action = "pin_screen_action_confirm_4"
            resultLauncher.launch(intent)
        }
    }

    protected fun setPort2(port: String?) {
        portEditor.setPort(port)
    }

    /**
     * For example, with showInheritGroup false the result is null even when a group is set.
     */
    protected fun getGroupTitle(showInheritGroup: Boolean): String? {
        return if (showInheritGroup) group?.title else null
    }

    open fun setEncryptedWithKey(currentItemId: Long?) {
        presenter.updateEntityId(currentItemId)
    }

    override fun clearIdentityState() {
        LifecycleLaunch.launch(rootFragment) {
            identityEditor.clearIdentity()
        }
    }

    override fun refreshIdentityEditor() {
        LifecycleLaunch.launch(rootFragment) {
            identityEditor.refresh()
        }
    }

    /**
     * The delegate is attached and created before onViewAttached, so the presenter is bound before
     * the editors are set up.
     */
    fun attachToFragment() {
        val mvpDelegate = rootFragment.getMvpDelegate()
        attachMvpDelegateInternal(mvpDelegate)
        onViewAttached()
    }

    override fun getMvpDelegate(): MvpDelegate<*> {
        return lazyMvpDelegate
    }

    /**
     * Both the password check and the port check must pass; isEditorReady checks only the port.
     */
    fun isFormValid(): Boolean {
        return presenter.isPasswordSet() && portEditor.isPortValid()
    }

    /**
     * For example, with the preference unset the default scheme name is used, and if group is set
     * and remoteProperties returns a merged scheme for its id, that scheme wins.
     */
    protected fun getColorScheme(): String {
        val preferences = AppStorage.getInstance().getPreferences()
        val default = ColorSchemes.getDefault().getName()
        // The elvis fallback covers getString returning null.
        var colorScheme = preferences.getString("color_scheme_settings", default) ?: ColorSchemes.getDefault().getName()
        val currentGroup = group
        if (currentGroup != null) {
            val mergedColorScheme = remoteProperties?.getMergedColorScheme(currentGroup.idInDatabase)
            if (mergedColorScheme != null) {
                colorScheme = mergedColorScheme
            }
        }
        return colorScheme
    }

    /**
     * Treats 0 as unset: a size of 0 becomes null, 14 stays 14, and with no properties nothing
     * changes.
     */
    open fun normalizeFontSize() {
        val fontSize = remoteProperties?.fontSize
        val newFontSize = if (fontSize != null && fontSize != 0) fontSize else null
        remoteProperties?.fontSize = newFontSize
    }

    // The members the SSH section knows this base by (BaseConfigEditorView).
    protected abstract fun setUpEditors()

    protected val editorFragmentManager: FragmentManager get() = fragmentManager
    protected val editorContext: Context get() = context
    protected val enteredPort: String get() = port2
    protected val groupModel: GroupDBModel? get() = group
    protected val groupSettings: ConfigDBAdapters get() = dbAdapters
    /**
     * Each editor gets its own new provider instance.
     */
    protected val editorStateProvider = EditorStateProvider()
    /**
     * Recomputed on each read, so it follows changes to group and remoteProperties.
     */
    protected val defaultColorSchemeName: String get() = getColorScheme()
    protected val propertyEditors = ArrayList<PropertyEditorLayout>()

    protected fun initProperties(properties: ConnectionRemoteProperties) {
        remoteProperties = properties
    }

    protected fun setGroupModel(model: GroupDBModel?) {
        group = model
    }

    protected fun setDefaultPort(port: String?) = setPort2(port)

    protected fun getInheritanceTitle(showInheritGroup: Boolean) = getGroupTitle(showInheritGroup)

    protected fun isEditorReady(): Boolean = portEditor.isPortValid()

    /**
     * Any toggle, in either direction, marks the form as changed.
     */
    protected open fun onSshSectionToggled(isEnabled: Boolean) {
        isChanged = true
    }

    /** The group whose settings this section inherits. */
    open fun setGroupId(groupId: Long?) {
        // A null id clears the group.
        group = groupId?.let { dbAdapters.groups.getItemByLocalId(it) }
    }

    /**
     * The base version only normalizes the font size.
     */
    open fun bindProperties() {
        normalizeFontSize()
    }

    override fun showMaskedPassword() {
        LifecycleLaunch.launch(rootFragment) { identityEditor.showMaskedPassword() }
    }

    override fun showPasswordInput() {
        LifecycleLaunch.launch(rootFragment) { identityEditor.showPasswordInput() }
    }

    override fun hideSensitiveData() {
        LifecycleLaunch.launch(rootFragment) { identityEditor.hideSensitiveData() }
    }
}
