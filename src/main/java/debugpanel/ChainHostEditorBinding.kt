/*
 * Holds the jump chain editor's views: the toolbar with its title, cancel and confirm buttons, the
 * chain title, the host list, the add button and the final host row. The companion's inflate hands
 * the root built by inflateRoot to the private constructor, whose initializers look each view up
 * once.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

/** Binds the views of the jump chain editor layout. */
class ChainHostEditorBinding private constructor(val root: View) {
    val toolbarContainer: ViewGroup = root.findViewById(R.id.toolbar_container)
    val toolbarTitle: TextView = root.findViewById(R.id.toolbar_title)
    val cancelButton: Button = root.findViewById(R.id.cancel_button)
    val confirmButton: Button = root.findViewById(R.id.confirm_button)
    val chainTitle: TextView = root.findViewById(R.id.chain_title)
    /**
     * Bound to chain_hosts_recycler_view, so the property name differs from its id.
     */
    val hostsRecyclerView: RecyclerView = root.findViewById(R.id.chain_hosts_recycler_view)
    val addHostButton: Button = root.findViewById(R.id.add_host_button)
    val finalHostLayout: View = root.findViewById(R.id.final_host_layout)
    val osIcon: View = root.findViewById(R.id.os_icon)
    val finalHostName: TextView = root.findViewById(R.id.final_host_name)

    companion object {
        // Without @JvmStatic, Java callers reach this through ChainHostEditorBinding.Companion.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ChainHostEditorBinding(inflateRoot(inflater, R.layout.chain_host_editor, parent, attachToParent))
    }
}
