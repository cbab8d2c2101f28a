package com.server.auditor.ssh.client.models

/** A second-factor provider the user can set up: its id, picture and texts. */
data class TwoFactorProvider(val id: Long, val iconId: Int, val titleId: Int, val descriptionId: Int)
