/*
 * Holds the tags manager's list and add button, looked up once by the private constructor when the
 * companion's inflate wraps the root from inflateRoot.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R

/** Binds the views of the tags manager layout. */
class FragmentTagsManagerBinding private constructor(val root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val addTagButton: MaterialButton = root.findViewById(R.id.add_tag_button)

    companion object {
        // No @JvmStatic, so Java calls go through FragmentTagsManagerBinding.Companion.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentTagsManagerBinding(inflateRoot(inflater, R.layout.fragment_tags_manager, parent, attachToParent))
    }
}
