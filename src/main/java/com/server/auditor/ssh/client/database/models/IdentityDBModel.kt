package com.server.auditor.ssh.client.database.models

import data.Entity

/**
 * Credentials: a username with a password and/or an SSH key. A visible identity is one the user
 * keeps in the vault and may use in many places; a hidden one belongs to the single config or
 * proxy it was typed into.
 */
class IdentityDBModel(
    var title: String?,
    var username: String?,
    var password: String?,
    var sshKeyId: Long?,
    var isVisible: Boolean,
) : Entity()
