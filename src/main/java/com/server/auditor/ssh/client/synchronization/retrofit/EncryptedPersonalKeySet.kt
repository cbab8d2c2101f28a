package com.server.auditor.ssh.client.synchronization.retrofit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The account's key pair as the server keeps it: the private key only in encrypted form. */
@Serializable
data class EncryptedPersonalKeySet(
    @SerialName("public_key") val publicKey: String,
    @SerialName("encrypted_private_key") val encryptedPrivateKey: String,
)
