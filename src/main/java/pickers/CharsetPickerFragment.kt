/*
 * Stores the current charset, the default and the listener before the view exists. It hands them
 * to the presenter only the first time the view is created. The presenter then fills the screen
 * through the CharsetManagerView methods. setup and setSelectedCharset set the charset and
 * listener; setMergedCharset and setDefaultCharset set the default. Rows come from a RowsAdapter
 * over the presenter's list, and a tap goes to the listener that the presenter supplies.
 */
package pickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.RowsAdapter
import charset.CharsetChooseListener
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.CharsetManagerView
import com.server.auditor.ssh.client.presenters.CharsetManagerScreenPresenter
import debugpanel.FragmentCharsetPickerBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Picks a connection's charset from those this device knows, the current one marked; the default
 * row picks none (null), so the connection takes its default. The editor that opens it hears the
 * choice and closes it.
 */
class CharsetPickerFragment : MvpAppCompatFragment(), CharsetManagerView {

    private var _binding: FragmentCharsetPickerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the getter throws
     * IllegalStateException.
     */
    private val binding: FragmentCharsetPickerBinding
        get() = _binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { CharsetManagerScreenPresenter() }

    private var selectedCharset: String? = null
    private var defaultCharset: String? = null
    private var listener: CharsetChooseListener? = null
    private var shownCharset: String? = null

    /**
     * shownCharset, not selectedCharset, decides which row looks selected, so the mark follows
     * what the presenter last showed.
     */
    private val adapter = object : RowsAdapter<String>(android.R.layout.simple_list_item_1) {
        var charsets = emptyList<String>()
        var onClick: (String) -> Unit = {}
        override val rows get() = charsets

        override fun bind(row: View, item: String, holder: Holder) {
            (row as TextView).text = item
            row.setBackgroundResource(R.drawable.selectable_row_background)
            row.isSelected = item == shownCharset
            row.setOnClickListener { onClick(item) }
        }
    }

    fun setSelectedCharset(charset: String?, listener: CharsetChooseListener) {
        selectedCharset = charset
        this.listener = listener
    }

    fun setup(charset: String?, listener: CharsetChooseListener) = setSelectedCharset(charset, listener)

    fun setMergedCharset(charset: String) = setDefaultCharset(charset)

    fun setDefaultCharset(charset: String) {
        defaultCharset = charset
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCharsetPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored view skips this block, so the presenter is set up only once.
        if (savedInstanceState != null) return
        // No stored listener means none is attached, and the presenter keeps whatever it had.
        listener?.let(presenter::attachChooseListener)
        presenter.selectCharset(selectedCharset)
        defaultCharset?.let(presenter::applyDefaultCharset)
        presenter.loadCharsets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding with the view; the getter throws until the next onCreateView.
        _binding = null
    }

    override fun showInitialState() {
        binding.charsetsList.layoutManager = LinearLayoutManager(requireContext())
        binding.charsetsList.adapter = adapter
        // The default row asks the presenter to cancel the choice instead of picking a listed
        // charset.
        binding.defaultCharset.setOnClickListener { presenter.cancelCharsetChoice() }
    }

    override fun showCharsets(charsets: ArrayList<String>, listener: CharsetChooseListener, selectedCharset: String?) {
        adapter.charsets = charsets
        // Taps go to the listener passed in here, which is not necessarily the one stored by
        // setSelectedCharset.
        adapter.onClick = { listener.onCharsetSelected(it) }
        // The whole list is replaced, so every row is rebound.
        adapter.notifyDataSetChanged()
    }

    override fun showSelectedCharset(charset: String) {
        shownCharset = charset
        binding.selectedCharset.text = charset
        // Every row is rebound so the selected mark moves to the new charset.
        adapter.notifyDataSetChanged()
    }

    override fun showDefaultCharset(charset: String) {
        // The charset is inserted as the argument of the default_charset string.
        binding.defaultCharset.text = getString(R.string.default_charset, charset)
    }
}
