package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import kotlinx.serialization.Serializable

/** The body of a 490 reply: why this app version may no longer call the server. */
@Serializable
data class MinimalVersionErrorModel(val error: List<String> = emptyList())
