/*
 * Holds the vault filter sheet's list and its apply control; the companion's inflate passes the
 * inflated root to the private constructor, which looks each view up once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import debugpanel.inflateRoot

/** The views of the vault filter sheet's layout. */
class VaultsFilterBottomSheetBinding private constructor(val root: View) {
    val vaultsRecyclerView: RecyclerView = root.findViewById(R.id.vaults_recycler_view)
    /**
     * apply_button is searched only inside the buttons container, so a same-named id elsewhere in
     * the sheet is never picked.
     */
    val buttons = Buttons(root.findViewById(R.id.buttons))

    class Buttons(val root: View) {
        val applyButton: View = root.findViewById(R.id.apply_button)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            VaultsFilterBottomSheetBinding(inflateRoot(inflater, R.layout.vaults_filter_bottom_sheet, parent, attachToParent))
    }
}
