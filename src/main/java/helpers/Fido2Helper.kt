/*
 * Builds WebAuthn registration options for one SSH key. It then waits on the FIDO2 client's task
 * off the main thread to get the pending intent of the creation sheet.
 */
package helpers

import android.app.PendingIntent
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ExceptionLogger
import java.security.SecureRandom

/** Asks the FIDO2 API client for the sheet that creates a credential (an ES256 key) for an SSH key. */
class Fido2Helper(private val fido2ApiClient: Fido2ApiClient) {

    /** The sheet's pending intent, null when the client can't give one. */
    suspend fun createPendingIntentPerformCreateCredential(keyUniqueId: String, keyName: String): PendingIntent? {
        val options = PublicKeyCredentialCreationOptions.Builder()
            .setRp(PublicKeyCredentialRpEntity(RP_ID, RP_ID, null))
            .setUser(PublicKeyCredentialUserEntity(keyUniqueId.toByteArray(), keyName, "", keyName))
            .setChallenge(ByteArray(32).also { SecureRandom().nextBytes(it) })
            .setParameters(listOf(PublicKeyCredentialParameters(PublicKeyCredentialType.PUBLIC_KEY.toString(), ES256)))
            .setAuthenticatorSelection(
                AuthenticatorSelectionCriteria.Builder().setResidentKeyRequirement(ResidentKeyRequirement.RESIDENT_KEY_DISCOURAGED).build()
            )
            .setAttestationConveyancePreference(AttestationConveyancePreference.NONE)
            .build()
        return try {
            // Tasks.await blocks, hence the IO dispatcher. A failed task or any other exception is
            // reported and turned into null.
            withContext(Dispatchers.IO) { Tasks.await(fido2ApiClient.getRegisterPendingIntent(options)) }
        } catch (e: Exception) {
            ExceptionLogger.reportException(e)
            null
        }
    }

    companion object {
        /** The relying party, which is the SSH key's application. */
        const val RP_ID = "ssh:"

        /**
         * -7 is the COSE algorithm identifier for ES256.
         */
        private const val ES256 = -7
    }
}
