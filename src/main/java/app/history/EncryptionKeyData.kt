package app.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The encryption key of one vault, as the sync API keeps it for the account (still encrypted). */
@Serializable
data class EncryptionKeyData(
    @SerialName("vault_id") val vaultId: Long,
    @SerialName("encrypted_key") val encryptedKey: String,
)
