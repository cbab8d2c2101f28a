/*
 * Holds key fields. datetime starts as null and is set after construction, as SshKeyDBAdapter
 * does.
 */
package com.server.auditor.ssh.client.database.models

import data.Entity

/** An SSH key pair; datetime is when it was made or imported. */
class SshKeyDBModel(
    var label: String,
    var passphrase: String,
    var privateKey: String,
    var publicKey: String,
) : Entity() {
    var datetime: String? = null
}
