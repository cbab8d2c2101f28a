/*
 * Writes a group together with its jump chain and tells the parent group's viewers about the
 * change. SuccessCallback and FailCallback are single-method fun interfaces, so Kotlin lambdas can
 * stand in for them.
 */
package app.sync.proxy

import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.ChainingHost

/** Writes a group with its jump chain (see saveGroup); each write returns the group's local id. */
interface GroupSaver {
    fun insertGroup(group: GroupDBModel, chainingHost: ChainingHost): Long?

    fun updateGroup(group: GroupDBModel, chainingHost: ChainingHost): Long?

    /** Tells whoever shows the parent group that its content changed. */
    fun notifyParentChanged(parentGroupId: Long?)
}

/**
 * The id passed here is non-null, unlike the nullable ids that GroupSaver's writes return.
 */
fun interface SuccessCallback {
    fun onSuccess(id: Long)
}

fun interface FailCallback {
    fun onFail(error: Throwable)
}
