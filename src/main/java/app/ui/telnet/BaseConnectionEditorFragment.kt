/*
 * Adapts BaseConfigEditor for the telnet editor by forwarding the base's editor slots, properties,
 * port text, group and fragment manager under the names the telnet subclass uses. The base's
 * setUpEditors runs the subclass's initViews, and fillViews by default only normalises the font
 * size. isSectionExpanded is kept here; anyone can read it, but only this class and its subclasses
 * can set it.
 */
package app.ui.telnet

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout
import debugpanel.TelnetEditorBinding
import hosteditor.RootFragmentHolder

/** The telnet section's name for the config editors' base, with the members it uses. */
abstract class BaseConnectionEditorFragment(
    context: Context,
    protected val hostFragment: RootFragmentHolder,
    fragmentManager: FragmentManager,
    group: GroupDBModel?,
    binding: TelnetEditorBinding
) : BaseConfigEditor(context, hostFragment, fragmentManager, group, binding) {
    abstract fun getPortEditorLayout(): ConfigPortEditorLayout
    abstract fun getIdentityEditorLayout(): IdentityEditorLayout
    override val portEditor: ConfigPortEditorLayout get() = getPortEditorLayout()
    override val identityEditor: IdentityEditorLayout get() = getIdentityEditorLayout()

    /**
     * A null remoteProperties stays null, while any non-telnet properties object makes the cast
     * throw ClassCastException. JvmName gives Java callers getTelnetProperties and
     * setTelnetProperties.
     */
    protected var properties: TelnetProperties?
        @JvmName("getTelnetProperties") get() = remoteProperties as TelnetProperties?
        @JvmName("setTelnetProperties") set(value) { remoteProperties = value }

    /** The port typed in (empty: inherited). */
    protected var portText: String?
        get() = enteredPort
        set(value) = setPort2(value)

    protected val editedModel: GroupDBModel? get() = group
    protected val parentController: FragmentManager get() = fragmentManager
    /**
     * Starts collapsed; only setSectionExpanded changes it.
     */
    var isSectionExpanded = false
        private set

    protected abstract fun initViews()

    override fun setUpEditors() = initViews()

    open fun fillViews() = normalizeFontSize()

    protected fun setSectionExpanded(expanded: Boolean) {
        isSectionExpanded = expanded
    }

    protected fun updateParentGroup(groupModel: GroupDBModel?) = setGroupModel(groupModel)

    /**
     * This always returns true, and subclasses cannot change that because the function is not
     * open.
     */
    protected fun canEdit(): Boolean = true

    protected fun defaultColorSchemeName(): String = getColorScheme()

    protected fun inheritanceLabel(isInherited: Boolean): String? = getGroupTitle(isInherited)
}
