package com.server.auditor.ssh.client.models

import kotlinx.serialization.Serializable

/** The account's enterprise plan, as stored after a sync. */
@Serializable
data class EnterprisePlanInfo(val id: Int, val planName: String?)
