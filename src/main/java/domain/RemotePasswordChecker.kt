/*
 * check asks the nonce requester once and maps only its Success to Result.Success with that nonce.
 * Every other nonce result becomes the single Failure object.
 */
package domain

import app.sync.PlayIntegrityNonceRequester

/** Gets the nonce that the device's attestation of a sign-up answers. */
class RemotePasswordChecker(private val nonceRequester: PlayIntegrityNonceRequester) {

    sealed class Result {
        data class Success(val nonce: String) : Result()
        data object Failure : Result()
    }

    suspend fun check(): Result = when (val result = nonceRequester.requestNonce()) {
        is PlayIntegrityNonceRequester.NonceResult.Success -> Result.Success(result.playIntegrityNonce)
        else -> Result.Failure
    }
}
