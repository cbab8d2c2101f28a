/*
 * Keeps the current group and the list last shown. Positions passed to selectGroup index that
 * list, groups first and then hosts. Every load replaces the list and reports it to the listener.
 */
package si

import app.sync.HostDBRepository
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel

/**
 * Walks the groups and hosts of one vault (encryptedWith; null: personal) for a host picker: the
 * groups and hosts in the current group go to the listener, a group picked opens it, a host picked
 * is handed on.
 */
class HostSelectorHelper(
    private val hostsDBAdapter: HostsDBAdapter,
    private val groupDBAdapter: GroupDBAdapter,
    private val hostDBRepository: HostDBRepository,
    private val encryptedWith: Long?,
    private val listener: HostSelectionListener,
) {

    interface HostSelectionListener {
        /** The groups, then the hosts, in the group shown (selectedGroupId -1: the top level). */
        fun onGroupsLoaded(containers: List<*>, selectedGroupId: Long)
        fun showHostDetails(hostId: Long)
    }

    private var groupId: Long? = null
    private var containers: List<Any> = emptyList()

    fun resetToGroups() = load(null)

    /**
     * A position out of range, or one pointing at a host, does nothing.
     */
    fun selectGroup(position: Int) {
        (containers.getOrNull(position) as? GroupDBModel)?.let { load(it.idInDatabase) }
    }

    fun selectHost(hostId: Long) {
        // A host id with no row in the hosts table is ignored.
        if (hostsDBAdapter.getItemByLocalId(hostId) != null) listener.showHostDetails(hostId)
    }

    private fun load(groupId: Long?) {
        this.groupId = groupId
        // Groups are filtered by vault here, and hosts by the repository query; a null
        // encryptedWith matches only groups with no vault.
        containers = groupDBAdapter.getItemsListByGroupId(groupId).filter { it.encryptedWith == encryptedWith } +
            hostDBRepository.getHostsInGroup(groupId, encryptedWith)
        // A null groupId, meaning the top level, is reported as -1.
        listener.onGroupsLoaded(containers, groupId ?: -1L)
    }
}
