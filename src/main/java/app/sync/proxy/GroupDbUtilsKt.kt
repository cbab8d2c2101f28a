/*
 * Runs group database work off the main thread and returns results through callbacks on the main
 * dispatcher. Each helper starts its own scope with a SupervisorJob, and only saveGroup returns
 * its Job so the caller can cancel it. In loading and saving, a failure reaches the callback as
 * null or onFail instead of being thrown.
 */
package app.sync.proxy

import app.di.DatabaseHolder
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun GroupDBAdapter.loadGroupByLocalId(localId: Long, callback: GroupCallback) {
    CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
        try {
            // If the item is not a GroupDBModel, the cast throws and the catch below reports null.
            val group = getItemByLocalId(localId) as GroupDBModel?
            withContext(Dispatchers.Main) { callback.onGroupChanged(group) }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) { callback.onGroupChanged(null) }
        }
    }
}

fun GroupSaver.saveGroup(
    group: GroupDBModel,
    chainingHost: ChainingHost,
    onSuccess: SuccessCallback,
    onFail: FailCallback
): Job {
    return CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
        try {
            withContext(Dispatchers.Default) {
                // A positive id means the row already exists and is updated; zero or a negative id
                // inserts a new row.
                val savedGroupId = if (group.idInDatabase > 0) {
                    updateGroup(group, chainingHost)
                } else {
                    insertGroup(group, chainingHost)
                }
                withContext(Dispatchers.Main) {
                    // A null id throws here and is reported through onFail, as is any exception
                    // thrown by onSuccess.
                    onSuccess.onSuccess(savedGroupId!!)
                    notifyParentChanged(group.parentGroupId)
                }
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                onFail.onFail(e)
            }
        }
    }
}

fun detachFromParent(groupDBAdapter: GroupDBAdapter, group: GroupDBModel, callback: () -> Unit) {
    CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
        // Nothing moves when there is no parent or the parent is the group itself.
        if (group.parentGroupDBModel != null && group.parentGroupDBModel.idInDatabase != group.idInDatabase) {
            // When the new parent lies inside this group's subtree, its children move up to the old parent first
            val needPullForward = isInSubtree(
                groupDBAdapter,
                group,
                group.parentGroupDBModel.idInDatabase
            )
            if (needPullForward) {
                for (item in groupDBAdapter.getItemsListByGroupId(group.idInDatabase)) {
                    item.parentGroupId = group.parentGroupId
                    DatabaseHolder.getInstance()
                        .groupApiAdapter
                        .putItem(item)
                }
            }
            group.parentGroupId = group.parentGroupDBModel.idInDatabase
        }
        withContext(Dispatchers.Main) { callback() }
    }
}

private fun isInSubtree(
    dbAdapter: GroupDBAdapter,
    group: GroupDBModel,
    parentGroupId: Long
): Boolean {
    // Depth-first search: if A contains B and B contains C, asking A about C returns true after
    // recursing through B.
    for (groupItem in dbAdapter.getItemsListByGroupId(group.idInDatabase)) {
        if (groupItem.idInDatabase == parentGroupId) return true
        if (isInSubtree(dbAdapter, groupItem, parentGroupId)) return true
    }
    return false
}

fun checkOnRepeat(group: GroupDBModel, onResult: (isRepeated: Boolean) -> Unit) {
    CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
        // Only the duplicate query runs on Default; onResult runs back on Main.
        val isRepeated = withContext(Dispatchers.Default) {
            DatabaseHolder.getInstance()
                .groupDBAdapter
                .checkOnRepeatInNotDeletedItems(group)
        }
        onResult(isRepeated)
    }
}
