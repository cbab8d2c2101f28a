/*
 * Turns the login's message classes into plain models. PersonalKeyMapper copies the two keys of a
 * personal key set, and BulkAccountMapper wraps a bulk account's fields in a BulkAccountResponse.
 */
package auth

import com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import unnamed.`BulkAccountV2OuterClass$BulkAccountV2`
import unnamed.`CredentialsOuterClass$PersonalKeySet`

/** The account's key pair from a login: the public key and the private key, encrypted. */
class PersonalKeyModel(val publicKey: String, val encryptedPrivateKey: String)

/** The account a login answers, in the form the bulk sync keeps it. */
class BulkAccountModel(val response: BulkAccountResponse)

object PersonalKeyMapper {
    @JvmStatic
    fun map(keySet: `CredentialsOuterClass$PersonalKeySet`) = PersonalKeyModel(keySet.publicKey, keySet.encryptedPrivateKey)
}

object BulkAccountMapper {
    @JvmStatic
    fun map(bulkAccount: `BulkAccountV2OuterClass$BulkAccountV2`) = BulkAccountModel(
        BulkAccountResponse(
            account = bulkAccount.email.takeIf { it.isNotEmpty() }?.let {
                AccountResponse(
                    email = it,
                    userId = bulkAccount.userId,
                    planType = bulkAccount.planType,
                    proMode = bulkAccount.proMode,
                    hasSSO = bulkAccount.hasSso,
                )
            }
        )
    )
}
