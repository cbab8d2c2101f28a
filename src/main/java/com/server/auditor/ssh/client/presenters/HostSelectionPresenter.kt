/*
 * Drives a host-picking screen by tracking the selected host id and a search mode. It hands
 * loading, group filtering, searching and sorting to a lazily built HostSelectionInteractor. The
 * interactor reports back through hostListener, whose callbacks launch on presenterScope to push
 * host lists, selection changes and chain additions to the view state. Each view attach reapplies
 * the stored selection, which updates the path view and reloads hosts with the filtered ids and
 * group, and then restores the search mode. The back action in updateSearchState leaves search
 * first, climbs the path while a host is selected, and otherwise navigates back.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.HostSelectionView
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import app.di.DatabaseHolder
import interactors.HostSelectionInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import hostlist.HostListItem
import moxy.presenterScope
import sorting.SortType
import sync.GetOrDownloadUserAvatarUseCase

class HostSelectionPresenter(
    private val filteredHostId: LongArray,
    private val groupId: Long?
) : MvpPresenter<HostSelectionView>() {

    companion object

    /**
     * Null until a host is chosen, and isSelectionEmpty also treats -1 as no selection. The value
     * is passed unchanged to the interactor on every reload and group filter.
     */
    private var selectedHostId: Long? = null
    private var searchState: SearchState = SearchState.Inactive
    sealed class SearchState {
        data class Active(val searchSentence: String = "") : SearchState()

        data object Inactive : SearchState()
    }

    /**
     * Built on first use, so the database adapters are looked up only when the presenter first
     * needs the interactor, normally on the first attach.
     */
    private val interactor: HostSelectionInteractor by lazy {
        createInteractor()
    }

    private val hostListener = object : HostSelectionInteractor.Listener {
        override fun onHostIdChanged(hostId: Long) {
            presenterScope.launch {
                applySelectedHost(hostId)
            }
        }

        // Only appends the host to the view's chain; the stored selection stays as it was.
        override fun onHostSelected(hostId: Long) {
            presenterScope.launch {
                viewState.addHostToChain(hostId)
            }
        }


        override fun onHostListChanged(hostList: List<HostListItem>) {
            presenterScope.launch {
                viewState.updateHostList(hostList)
            }
        }
    }

    private fun createInteractor(): HostSelectionInteractor {
        val groupDBAdapter: GroupDBAdapter = DatabaseHolder.getInstance().getGroupDBAdapter()
        val hostsDBAdapter: HostsDBAdapter = DatabaseHolder.getInstance().getHostDBAdapter()
        val useCase = GetOrDownloadUserAvatarUseCase(
            groupDBAdapter,
            hostsDBAdapter
        )
        return HostSelectionInteractor(useCase, hostListener)
    }

    // A missing id or -1 means nothing is selected
    private val isSelectionEmpty: Boolean
        get() = selectedHostId == null || selectedHostId == -1L

    /**
     * Stores the id before loading, so later filterByGroup calls and back navigation use the new
     * selection.
     */
    private fun applySelectedHost(hostId: Long?) {
        presenterScope.launch {
            selectedHostId = hostId
            viewState.updatePathView(selectedHostId)
            interactor.loadHosts(filteredHostId, selectedHostId, groupId)
        }
    }

    override fun attachView(view: HostSelectionView) {
        super.attachView(view)
        applySelectedHost(selectedHostId)
        viewState.updateSearchMode(searchState)
    }

    fun filterByGroup(group: Int) {
        presenterScope.launch {
            interactor.filterByGroup(group, selectedHostId)
        }
    }

    fun updateSearchState() {
        presenterScope.launch {
            when (searchState) {
                is SearchState.Active -> {
                    searchState = SearchState.Inactive
                    viewState.updateSearchMode(searchState)
                    // Passing an empty term array is how both leaving search and clearing it reset
                    // the interactor's search.
                    interactor.search(arrayOf())
                }

                else -> {
                    when {
                        !isSelectionEmpty -> viewState.navigatePathUp()
                        else -> viewState.navigateBack()
                    }
                }
            }
        }
    }

    fun clearSearch() {
        presenterScope.launch {
            // Clearing takes two steps. A non-blank term is wiped but search stays open, while a
            // blank term such as "  " closes search mode.
            searchState = when (val state = searchState) {
                is SearchState.Active -> {
                    if (!state.searchSentence.isBlank()) state.copy(searchSentence = "")
                    else SearchState.Inactive
                }

                is SearchState.Inactive -> SearchState.Inactive
            }
            viewState.updateSearchMode(searchState)
            interactor.search(arrayOf())
        }
    }

    fun selectHost(id: Long) {
        presenterScope.launch {
            val currentId = selectedHostId
            // Reselecting the current host does nothing: with host 5 selected, selectHost(5) skips
            // the path update and the reload.
            if (currentId == null || currentId != id) applySelectedHost(id)
        }
    }

    fun onSearchClicked() {
        presenterScope.launch {
            searchState = SearchState.Active()
            viewState.updateSearchMode(searchState)
        }
    }

    fun searchHosts(newSearchSentence: String) {
        presenterScope.launch {
            // Only the stored term changes here and the view's search mode is not refreshed. The
            // term comes back through updateSearchMode on the next attach.
            searchState = SearchState.Active(newSearchSentence)
            interactor.search(arrayOf(newSearchSentence))
        }
    }

    fun onSortClicked() {
        presenterScope.launch {
            viewState.showSortMenu()
        }
    }

    fun sortHosts(sortType: SortType) {
        presenterScope.launch {
            interactor.sort(sortType)
        }
    }

    /**
     * initView is sent once per presenter instance, unlike the selection reload that runs on every
     * attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
        }
    }
}
