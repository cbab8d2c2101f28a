/*
 * A mutable, Serializable holder that the credential editors fill field by field. encryptedWith
 * and groupTitle start null and are set only after construction.
 */
package com.server.auditor.ssh.client.models

import java.io.Serializable

/**
 * Credentials as the editors hold them: id is the local id of the stored identity (0 for one not
 * stored yet). groupTitle names the group an inherited identity comes from (not stored).
 */
class Identity(
    var id: Long,
    var title: String?,
    var username: String?,
    var password: String?,
    var sshKeyId: Long?,
    var isVisible: Boolean,
) : Serializable {
    var encryptedWith: Long? = null
    var groupTitle: String? = null
}
