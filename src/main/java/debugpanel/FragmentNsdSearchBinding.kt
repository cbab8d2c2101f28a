/*
 * Holds the local network search screen's refresh container and host suggestion list, each looked
 * up once when the companion's inflate builds the binding around the root from inflateRoot.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout

/** Binds the views of the local network search layout. */
class FragmentNsdSearchBinding private constructor(val root: View) {
    val swipeRefreshLayout: MultiSwipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout)
    /**
     * recyclerView is bound to hosts_suggestions_recycler_view.
     */
    val recyclerView: RecyclerView = root.findViewById(R.id.hosts_suggestions_recycler_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentNsdSearchBinding(inflateRoot(inflater, R.layout.fragment_nsd_search, parent, attachToParent))
    }
}
