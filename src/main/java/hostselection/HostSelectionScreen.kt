/*
 * A host picker driven by HostSelectionPresenter. The presenter is built from the arguments, and
 * it calls back through the HostSelectionView methods to fill the list, the title, the search
 * field and the sort menu. Toolbar items, typing, row taps and Back are sent to it. The binding
 * exists only between onCreateView and onDestroyView.
 */
package hostselection

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.HostListAdapter
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.HostSelectionView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.NavigationLong
import com.server.auditor.ssh.client.presenters.HostSelectionPresenter
import com.server.auditor.ssh.client.widget.LabelDividerDecoration
import debugpanel.HostSelectionScreenBinding
import hostlist.HostListItem
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sorting.SortType

/**
 * Picks a host for a jump chain: the groups and hosts of the group the user is in (its path on
 * top), a search over all hosts and a sort menu. The picked host's id goes back to the screen
 * before under "liveDataHostId". A screen that picks a host in another way tells its [Listener].
 */
class HostSelectionScreen : MvpAppCompatFragment(), HostSelectionView {

    /**
     * Cleared in onDestroyView; the getter throws if a presenter callback arrives while there is
     * no view.
     */
    private var _binding: HostSelectionScreenBinding? = null
    private val binding: HostSelectionScreenBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Built lazily from the arguments: a missing filter array becomes empty, and a missing start
     * id becomes null.
     */
    private val presenter by moxyPresenter {
        val args = requireArguments()
        HostSelectionPresenter(
            args.getLongArray(ARG_FILTERED_HOST_ID) ?: LongArray(0),
            (args.getSerializable(ARG_START_FROM_HOST_ID) as NavigationLong?)?.value,
        )
    }

    /**
     * Created once per fragment, so the same adapter is reattached to each new view.
     */
    private val adapter = HostListAdapter { position -> presenter.filterByGroup(position) }
    /**
     * The group on show, or null at the top level; navigatePathUp reads it to find the parent.
     */
    private var currentGroupId: Long? = null
    /**
     * True only while updateSearchMode writes the field itself, so the text watcher does not send
     * that text back as a new search.
     */
    private var isSearchTextSet = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = HostSelectionScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {
        binding.hostsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.hostsRecyclerView.adapter = adapter
        binding.hostsRecyclerView.addItemDecoration(LabelDividerDecoration(requireContext()))
        binding.toolbar.inflateMenu(R.menu.host_selection_menu)
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.search -> presenter.onSearchClicked()
                R.id.sort -> presenter.onSortClicked()
            }
            // Every toolbar item click counts as handled, including ids that are not listed.
            true
        }
        binding.searchEditText.doAfterTextChanged { if (!isSearchTextSet) presenter.searchHosts(it.toString()) }
        // While the view exists, Back only calls updateSearchState. In this class the screen is
        // left only through navigateBack or addHostToChain.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { presenter.updateSearchState() }
    }

    override fun addHostToChain(id: Long) {
        // The id is stored before navigating up, so the previous entry holds it by the time that
        // screen resumes.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("liveDataHostId", id)
        findNavController().navigateUp()
    }

    override fun updateHostList(hostList: List<HostListItem>) = adapter.setItems(hostList)

    override fun updatePathView(hostId: Long?) {
        // A value of -1 counts the same as null: the top level, whose title is the all-hosts
        // string.
        currentGroupId = hostId?.takeIf { it != -1L }
        val group = currentGroupId?.let { DatabaseHolder.getInstance().groupDBAdapter.getItemByLocalId(it) }
        binding.toolbar.title = group?.title ?: getString(R.string.all_hosts)
    }

    override fun showSortMenu() {
        PopupMenu(requireContext(), binding.toolbar, Gravity.END).apply {
            menu.add(0, SortType.Name.ordinal, 0, R.string.sort_by_name)
            menu.add(0, SortType.Date.ordinal, 1, R.string.sort_by_date)
            // Item ids are the SortType ordinals, so a clicked id maps straight back to its
            // SortType.
            setOnMenuItemClickListener { presenter.sortHosts(SortType.values()[it.itemId]); true }
            show()
        }
    }

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun updateSearchMode(searchMode: HostSelectionPresenter.SearchState) {
        val sentence = (searchMode as? HostSelectionPresenter.SearchState.Active)?.searchSentence
        binding.searchEditText.isVisible = sentence != null
        // Writes only a text that differs. For example, in the active state with "web" while the
        // field holds "we", the field becomes "web" without searchHosts being called.
        if (binding.searchEditText.text.toString() != sentence.orEmpty()) {
            isSearchTextSet = true
            binding.searchEditText.setText(sentence.orEmpty())
            isSearchTextSet = false
        }
    }

    /** Up from a group is its parent group (-1: the top level). */
    override fun navigatePathUp() {
        val group = currentGroupId?.let { DatabaseHolder.getInstance().groupDBAdapter.getItemByLocalId(it) }
        // With no current group, or a group whose parentGroupId is null, -1 is selected.
        presenter.selectHost(group?.parentGroupId ?: -1L)
    }

    /** Hears the host picked. */
    interface Listener {
        fun onHostSelected(host: Host)
    }

    companion object {
        /**
         * Long array of host ids for the presenter; when absent, an empty array is used.
         */
        const val ARG_FILTERED_HOST_ID = "filteredHostId"
        /**
         * A Serializable NavigationLong whose value becomes the presenter's start id, or null when
         * absent.
         */
        const val ARG_START_FROM_HOST_ID = "startFromHostId"
    }
}
