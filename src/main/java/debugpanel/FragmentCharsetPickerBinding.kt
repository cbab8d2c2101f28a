/*
 * The companion's inflate passes the root from inflateRoot to the private constructor, whose
 * initializers look up the three views once; nothing else is held.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

/** Binds the charset picker's layout: the picked charset, the default row and the charsets. */
class FragmentCharsetPickerBinding private constructor(val root: View) {
    val selectedCharset: TextView = root.findViewById(R.id.selected_charset)
    val defaultCharset: TextView = root.findViewById(R.id.default_charset)
    val charsetsList: RecyclerView = root.findViewById(R.id.charsets_list)

    companion object {
        // Java reaches this through FragmentCharsetPickerBinding.Companion, since there is no
        // @JvmStatic.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentCharsetPickerBinding(inflateRoot(inflater, R.layout.fragment_charset_picker, parent, attachToParent))
    }
}
