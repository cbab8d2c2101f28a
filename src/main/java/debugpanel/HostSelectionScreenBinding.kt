/*
 * Holds the host selection screen's toolbar, search field and host list, each looked up once when
 * the companion's inflate wraps the root from inflateRoot.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

/** Binds the views of the host selection layout. */
class HostSelectionScreenBinding private constructor(val root: View) {
    /**
     * The toolbar is the AndroidX appcompat Toolbar, found under host_selection_toolbar.
     */
    val toolbar: Toolbar = root.findViewById(R.id.host_selection_toolbar)
    val searchEditText: EditText = root.findViewById(R.id.search_edit_text)
    val hostsRecyclerView: RecyclerView = root.findViewById(R.id.hosts_recycler_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HostSelectionScreenBinding(inflateRoot(inflater, R.layout.host_selection_screen, parent, attachToParent))
    }
}
