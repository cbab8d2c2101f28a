package sync

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import hostlist.GroupListItem
import hostlist.HostItem
import hostlist.HostListItem

/** Reads the host lists of the host pickers: a group's content, or the hosts a search finds. */
class GetOrDownloadUserAvatarUseCase(
    private val groupDBAdapter: GroupDBAdapter,
    private val hostsDBAdapter: HostsDBAdapter,
) {

    /** The groups and hosts directly in the group (null: the top level). */
    fun loadItems(groupId: Long?): List<HostListItem> =
        groupDBAdapter.getItemsListByGroupId(groupId).map(::GroupListItem) +
            hostsDBAdapter.getItemsListByGroupId(groupId).map(::HostItem)

    /** Every host, in any group, whose label or address holds each of the words (any case). */
    fun searchHosts(words: List<String>): List<HostListItem> = hostsDBAdapter.itemList
        .filter { host -> words.all { "${host.title} ${host.address}".contains(it, ignoreCase = true) } }
        .map(::HostItem)
}
