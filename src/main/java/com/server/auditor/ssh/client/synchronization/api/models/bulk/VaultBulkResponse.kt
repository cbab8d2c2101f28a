/*
 * Decodes the bulk vault read: each list defaults to empty when its key is missing, every entry
 * must carry its id, and updated_at is kept as the server's string.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The vault's groups, identities and proxies as the sync API sends them; links are server ids. */
@Serializable
data class VaultBulkResponse(
    val groups: List<GroupBulk> = emptyList(),
    val identities: List<IdentityBulk> = emptyList(),
    val proxies: List<ProxyBulk> = emptyList(),
)

/**
 * parent_group is null for a group that has no parent.
 */
@Serializable
data class GroupBulk(
    val id: Long,
    val label: String,
    @SerialName("parent_group") val parentGroup: Long? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
)

/**
 * is_visible reads as true when the key is absent; all credential fields may be null.
 */
@Serializable
data class IdentityBulk(
    val id: Long,
    val label: String? = null,
    val username: String? = null,
    val password: String? = null,
    @SerialName("is_visible") val isVisible: Boolean = true,
    @SerialName("updated_at") val updatedAt: String? = null,
)

/**
 * type and hostname are required, so an entry missing either fails to decode; port and identity
 * may be null.
 */
@Serializable
data class ProxyBulk(
    val id: Long,
    val type: String,
    val hostname: String,
    val port: Int? = null,
    val identity: Long? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
)
