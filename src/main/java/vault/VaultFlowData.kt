package vault

import java.io.Serializable

/** What the vault flow is started for: the entity (by its type and local id). */
class VaultFlowData(val entityType: String, val entityId: Long) : Serializable
