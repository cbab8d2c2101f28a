/*
 * Decrypts the content field of each JSON entity with the remote encryption handler; groups and
 * hosts use the same class under two names.
 */
package sources

import encryption.RemoteEncryptionHandler
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The team's shared entities of one kind (groups or hosts) that the team key opens. */
class EncryptedEntitySource(private val encryptionHandler: RemoteEncryptionHandler) {

    /** The plain contents of the entities sealed with the team key; the others are left out. */
    fun decrypt(entities: List<JsonObject>): List<String> = entities.mapNotNull {
        (it["content"] as? JsonPrimitive)?.content?.let(encryptionHandler::decrypt)
    }
}

/**
 * Both aliases name the same class, so the two sources differ only by the handler they are given.
 */
typealias EncryptedGroupsSource = EncryptedEntitySource

typealias EncryptedHostsSource = EncryptedEntitySource
