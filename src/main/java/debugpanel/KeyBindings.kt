/*
 * Binds the key screens' shared toolbar and the host selector screen that contains it.
 * SshKeyHostSelectorBinding is created only through its companion inflate. When it is built, it
 * wraps the view with id toolbar in a KeyToolbarBinding, so the toolbar's lookups search only
 * under that view.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

/** The key screens' toolbar (layout key_toolbar), under the names each screen's binding gives its views. */
class KeyToolbarBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.toolbar_title)
    /**
     * toolbarTitle and actionBarTitle are the same TextView object as title, so text set through
     * any one of them shows under all three names.
     */
    val toolbarTitle = title
    val actionBarTitle = title
    val backButton: Button = root.findViewById(R.id.back_button)
    val actionBarBackButton = backButton
    val actionBarMoreButton: Button = root.findViewById(R.id.more_button)
    val doneButton: Button = root.findViewById(R.id.save_button)
    val actionBarSaveButton = doneButton
    val shadow: View = root.findViewById(R.id.shadow)
}

class SshKeyHostSelectorBinding private constructor(val root: View) {
    val toolbar = KeyToolbarBinding(root.findViewById(R.id.toolbar))
    val hostsList: RecyclerView = root.findViewById(R.id.hosts_list)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SshKeyHostSelectorBinding(inflateLayout(inflater, R.layout.ssh_key_host_selector, parent, attachToParent))
    }
}
