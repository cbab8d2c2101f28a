package hostselector

import app.sync.HostDBRepository
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import containers.ContainerItem

/**
 * Walks the vault's groups and hosts that share the key's vault (encryptedWith): a group opens its
 * own groups and hosts, a host is chosen.
 */
class HostSelectorHelper(
    private val hostsAdapter: HostsDBAdapter,
    private val groupsAdapter: GroupDBAdapter,
    private val hostDBRepository: HostDBRepository,
    private val encryptedWith: Long?,
    private val listener: HostSelectionListener,
) {
    interface HostSelectionListener {
        fun onHostChosen(id: Long)

        /** The rows of the open group, and the host to show as selected (-1: none). */
        fun onContainersChanged(containers: List<*>, position: Long)
    }

    private var groupId: Long? = null
    private var containers: List<ContainerItem> = emptyList()
    private var selectedHostId = -1L

    /** Back to the top of the vault, nothing selected. */
    fun clear() {
        groupId = null
        selectedHostId = -1L
        load()
    }

    fun select(position: Int) {
        val item = containers.getOrNull(position) ?: return
        if (item.isGroup) {
            groupId = item.id
            load()
        } else {
            applyHost(item.id)
        }
    }

    fun applyHost(id: Long) {
        selectedHostId = id
        listener.onHostChosen(id)
    }

    private fun load() {
        val groups = groupsAdapter.getItemList()
            .filter { it.parentGroupId == groupId && it.encryptedWith == encryptedWith }
            .map { ContainerItem(it.idInDatabase, it.title.orEmpty(), true) }
        val hosts = hostDBRepository.getHostsInGroup(groupId, encryptedWith)
            .map { ContainerItem(it.idInDatabase, it.header.orEmpty(), false) }
        containers = groups + hosts
        listener.onContainersChanged(containers, selectedHostId)
    }
}
