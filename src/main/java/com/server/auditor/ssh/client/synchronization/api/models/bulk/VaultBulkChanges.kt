/*
 * Request and reply body of the bulk vault post, one object holding three lists. A list left out
 * of the JSON decodes as empty, and the reply's entries are matched back to local rows through
 * local_id.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The vault's items changed here, as the full sync sends them to the sync API, and as it answers
 * them stored: each with its server id (null until stored there) and local_id, the row it came
 * from; links are server ids.
 */
@Serializable
data class VaultBulkChanges(
    @SerialName("snippet_packages") val snippetPackages: List<SnippetPackageBulk> = emptyList(),
    val snippets: List<SnippetBulk> = emptyList(),
    @SerialName("pf_rules") val pfRules: List<PFRuleBulk> = emptyList(),
)

@Serializable
data class SnippetPackageBulk(
    val id: Long? = null,
    @SerialName("local_id") val localId: Long,
    val label: String,
)

/**
 * label and script are both required, so an entry lacking either fails to decode; package is null
 * when the snippet is in no package.
 */
@Serializable
data class SnippetBulk(
    val id: Long? = null,
    @SerialName("local_id") val localId: Long,
    val label: String,
    val script: String,
    @SerialName("package") val packageId: Long? = null,
)

/**
 * Only local_id and type are required; the address, port and link fields default to null when
 * absent, so an entry can be sent with just those that are set.
 */
@Serializable
data class PFRuleBulk(
    val id: Long? = null,
    @SerialName("local_id") val localId: Long,
    val type: String,
    val host: Long? = null,
    val label: String? = null,
    @SerialName("bound_address") val boundAddress: String? = null,
    @SerialName("local_port") val localPort: Int? = null,
    val hostname: String? = null,
    @SerialName("remote_port") val remotePort: Int? = null,
)
