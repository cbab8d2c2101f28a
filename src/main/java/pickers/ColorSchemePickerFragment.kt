/*
 * Builds its rows with pickerRows from ColorScheme.names. The current and default schemes are set
 * before the view is made and are read only in onCreateView. A tap reports the scheme's plain
 * name, then pops this fragment off the parent's back stack.
 */
package pickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import colorschemes.ColorScheme
import com.server.auditor.ssh.client.R

/** Lists the colour schemes with the current one marked; a pick goes to the listener and closes the list. */
class ColorSchemePickerFragment : Fragment() {

    fun interface OnColorSchemeSelectedListener {
        fun onColorSchemeSelected(colorScheme: String)
    }

    private var listener: OnColorSchemeSelectedListener? = null
    private var selected: String? = null
    private var defaultColorScheme: String? = null

    fun setOnColorSchemeSelectedListener(listener: OnColorSchemeSelectedListener) {
        this.listener = listener
    }

    /** The telnet section's listener: hears the name. */
    fun setOnColorSchemeSelectedListener(listener: callbacks.OnColorSchemeSelectedListener) =
        setOnColorSchemeSelectedListener(OnColorSchemeSelectedListener { listener.onColorSchemeSelected(null, it, app.tags.ColorSchemeEntry(it)) })

    fun setSelectedColorScheme(colorScheme: String) {
        selected = colorScheme
    }

    fun setDefaultColorScheme(colorScheme: String) {
        defaultColorScheme = colorScheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val names = ColorScheme.names
        // Only the default scheme's title is wrapped in the default_charset string; names stays
        // unchanged for lookups.
        val titles = names.map { if (it == defaultColorScheme) getString(R.string.default_charset, it) else it }
        // indexOf gives -1 for a null or unknown selection, so no row is marked.
        return pickerRows(requireContext(), R.id.color_schemes_list, titles, names.indexOf(selected)) {
            // With no listener set, a tap still closes the picker.
            listener?.onColorSchemeSelected(names[it])
            parentFragmentManager.popBackStack()
        }
    }

    companion object {
        /** The picker as the group editor opens it. */
        fun newGroupInstance() = ColorSchemePickerFragment()

        /**
         * Both factory names return a new picker with no arguments.
         */
        fun forGroupEditor() = newGroupInstance()
    }
}
