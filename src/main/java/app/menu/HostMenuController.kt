/*
 * Decides which host actions (add to host, delete, move to vault) a menu shows for the selected
 * host positions. setContainers stores the list that those positions index into, so it must be
 * called before prepareMenu. prepareMenu hides all three items at once. A coroutine on the main
 * dispatcher then shows them again, based on the selection size and on a key-access check of each
 * host's encryptedWith id. Those visibility changes therefore land after prepareMenu returns.
 */
package app.menu

import android.view.Menu
import com.server.auditor.ssh.client.R
import knownhosts.KnownHostList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repositories.RepositoryProvider
import vaults.EncryptionAccessChecker

class HostMenuController {
    
    private val job = Job()
    /**
     * Menu items are changed on the main thread, and every launched update shares job.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Holds the containers from the last setContainers, and prepareMenu positions index into it.
     */
    private val items = mutableListOf<KnownHostList.Container>()

    // True only when every key id passes the access check
    private suspend fun checkEncryption(ids: List<Long>): Boolean {
        // all returns true for an empty list and stops at the first id that fails, and a new
        // checker is built for each id.
        return ids.all { id ->
            EncryptionAccessChecker(
                RepositoryProvider.instance.keyRepository()
            ).canModify(id)
        }
    }

    private fun encryptedWithOf(item: KnownHostList.Container): Long? {
        return item.knownHost?.encryptedWith
    }

    private fun collectEncryptedWith(items: List<KnownHostList.Container>): List<Long> =
        items.mapNotNull { it.knownHost.encryptedWith }

    private fun updateSingleItem(menu: Menu, position: Int) {
        // An out-of-range position launches nothing, so the items hidden by prepareMenu stay
        // hidden.
        if (position in items.indices) {
            updateItemMenu(menu, items[position])
        }
    }

    private fun updateMultipleItems(menu: Menu, positions: List<Int>) {
        // An empty selection maps to an empty list and ends in the branch that shows delete and
        // move to vault.
        val selectedItems = positions.map { items[it] }
        applyMenuState(menu, selectedItems)
    }

    private fun updateItemMenu(menu: Menu, item: KnownHostList.Container) {
        scope.launch {
            val encryptedWith = encryptedWithOf(item)
            
            // Update menu items
            menu.setAddToHostVisible(!item.knownHost.isInHosts)
            
            // canModify receives null when the host has no encryptedWith, and that one result sets
            // both delete and move to vault.
            val canModify = EncryptionAccessChecker(
                RepositoryProvider.instance.keyRepository()
            ).canModify(encryptedWith)
            
            menu.setDeleteVisible(canModify)
            menu.setMoveToVaultVisible(canModify)
        }
    }

    private fun applyMenuState(menu: Menu, items: List<KnownHostList.Container>) {
        scope.launch {
            // Update add to host
            menu.setAddToHostVisible(false)
            
            // Get encrypted IDs
            val encryptedIds = collectEncryptedWith(items)
            
            // Update delete and move to vault based on encryption state
            if (encryptedIds.isNotEmpty()) {
                // Both items follow the same all-ids check, so for ids [3, 7] they show only if 3
                // and 7 both pass.
                menu.setDeleteVisible(checkEncryption(encryptedIds.toList()))
                menu.setMoveToVaultVisible(checkEncryption(encryptedIds.toList()))
            } else {
                // With no encrypted host selected, nothing is checked and both actions are shown.
                menu.setDeleteVisible(true)
                menu.setMoveToVaultVisible(true)
            }
        }
    }

    private fun hideActionItems(menu: Menu) {
        menu.findItem(R.id.move_to_vault)?.isVisible = false
        menu.findItem(R.id.add_to_host)?.isVisible = false
        menu.findItem(R.id.delete)?.isVisible = false
    }

    private fun Menu.setAddToHostVisible(visible: Boolean) {
        findItem(R.id.add_to_host)?.isVisible = visible
    }

    private fun Menu.setDeleteVisible(visible: Boolean) {
        findItem(R.id.delete)?.isVisible = visible
    }

    private fun Menu.setMoveToVaultVisible(visible: Boolean) {
        findItem(R.id.move_to_vault)?.isVisible = visible
    }

    fun prepareMenu(menu: Menu, selectedPositions: List<Int>) {
        hideActionItems(menu)
        // Only a selection of exactly one can show add to host, while zero or several selections
        // take the multi path, which keeps it hidden.
        if (selectedPositions.size == 1) {
            updateSingleItem(menu, selectedPositions.first())
        } else {
            updateMultipleItems(menu, selectedPositions)
        }
    }

    fun setContainers(containers: List<KnownHostList.Container>) {
        items.clear()
        // The old list is replaced rather than appended to, so earlier positions now refer to the
        // new containers.
        items.addAll(containers)
    }
}
