/*
 * Holds proxy fields. identityId and isShared start as null and false until ProxyDBAdapter or a
 * caller sets them.
 */
package com.server.auditor.ssh.client.database.models

import data.Entity

/** A proxy the SSH connections of a host or group go through, with its identity (if any). */
class ProxyDBModel(var type: String, var host: String?, var port: Int?) : Entity() {
    var identityId: Long? = null
    var isShared = false
}
