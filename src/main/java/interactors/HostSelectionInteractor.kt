/*
 * Holds the picker's state: excluded host ids, shown group, search words and sort order.
 * loadHosts, search and sort each change part of it and call refresh, which loads on the IO
 * dispatcher, filters, sorts, keeps the result in items and hands it to the listener.
 * filterByGroup looks rows up in that stored list, so its positions must come from the last list
 * sent, and a position outside it does nothing.
 */
package interactors

import hostlist.GroupListItem
import hostlist.HostItem
import hostlist.HostListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sorting.SortType
import sync.GetOrDownloadUserAvatarUseCase

/**
 * The list of the host picker: the content of the group the user is in (or the search's hosts),
 * less the hosts that can't be picked, groups before hosts, in the chosen order. A tap on a group
 * opens it; a tap on a host picks it.
 */
class HostSelectionInteractor(
    private val useCase: GetOrDownloadUserAvatarUseCase,
    private val listener: Listener,
) {

    interface Listener {
        fun onHostIdChanged(hostId: Long)

        fun onHostSelected(hostId: Long)

        fun onHostListChanged(hostList: List<HostListItem>)
    }

    private var filteredHostIds = LongArray(0)
    private var shownGroupId: Long? = null
    private var searchWords = emptyList<String>()
    private var sortType = SortType.Name
    private var items = emptyList<HostListItem>()

    /**
     * Shows the content of the selected group; without a selection, of groupId (the group the
     * picker starts in); -1 is the top level.
     */
    suspend fun loadHosts(filteredHostId: LongArray, selectedHostId: Long?, groupId: Long?) {
        filteredHostIds = filteredHostId
        // A selected host id is used before groupId, and -1 from either becomes null, the top
        // level: (null, 7) shows 7, and (null, -1) shows the top.
        shownGroupId = (selectedHostId ?: groupId)?.takeIf { it != -1L }
        searchWords = emptyList()
        refresh()
    }

    fun filterByGroup(position: Int, selectedHostId: Long?) {
        when (val item = items.getOrNull(position)) {
            is GroupListItem -> listener.onHostIdChanged(item.id)
            is HostItem -> listener.onHostSelected(item.id)
            else -> Unit
        }
    }

    /** Blank words show the group's content again. */
    suspend fun search(words: Array<String>) {
        // Words are split on spaces and blanks are dropped, so ["a b", " "] gives ["a", "b"].
        searchWords = words.flatMap { it.split(' ') }.filter { it.isNotBlank() }
        refresh()
    }

    suspend fun sort(sortType: SortType) {
        this.sortType = sortType
        refresh()
    }

    private suspend fun refresh() {
        val loaded = withContext(Dispatchers.IO) {
            if (searchWords.isEmpty()) useCase.loadItems(shownGroupId) else useCase.searchHosts(searchWords)
        }
        val order = when (sortType) {
            // Groups come before hosts in both orders, since false sorts first. By date the newest
            // come first, and equal times go by the higher id; otherwise titles sort ignoring
            // case.
            SortType.Date -> compareBy<HostListItem>({ it is HostItem }).thenByDescending { it.updatedAt }
                .thenByDescending { it.id }
            else -> compareBy<HostListItem>({ it is HostItem }, { it.title.lowercase() })
        }
        // Only host rows are checked against the excluded ids; groups always stay.
        items = loaded.filter { it !is HostItem || it.id !in filteredHostIds }.sortedWith(order)
        listener.onHostListChanged(items)
    }
}
