/*
 * Adapts BaseConfigEditor for the SSH config editors. Subclasses supply their identity and port
 * layouts through protected abstract properties, which are forwarded as the base's identityEditor
 * and portEditor. properties exposes the base's remoteProperties to subclasses as read-only.
 */
package app.ui.telnet

import android.content.Context
import androidx.fragment.app.FragmentManager
import base.BaseMvpFragment
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout
import debugpanel.ConfigEditorBinding

/** The SSH section's name for the config editors' base, with the editor names it uses. */
abstract class BaseConfigEditorView(
    context: Context,
    rootFragment: BaseMvpFragment,
    fragmentManager: FragmentManager,
    group: GroupDBModel?,
    binding: ConfigEditorBinding
) : BaseConfigEditor(context, rootFragment, fragmentManager, group, binding) {
    protected abstract val identityEditorLayout: IdentityEditorLayout
    protected abstract val portEditorLayout: ConfigPortEditorLayout
    /**
     * These are computed getters, so each read goes to the subclass's current layout property
     * rather than to a stored copy.
     */
    override val identityEditor: IdentityEditorLayout get() = identityEditorLayout
    override val portEditor: ConfigPortEditorLayout get() = portEditorLayout
    protected val properties: ConnectionRemoteProperties? get() = remoteProperties
}
