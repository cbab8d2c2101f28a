/*
 * Wraps one LoginErrorType so it can be passed between screens as a Serializable value. The sealed
 * hierarchy holds one case per failure: data objects for fixed cases, and data classes that carry
 * a message, a version model or a wait time.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import java.io.Serializable

/** A login failure a later step (two-factor code, e-mail verification) hands back to its sign-in screen. */
class LoginErrorContainer(val typedError: LoginErrorType) : Serializable

/**
 * Every subtype is Serializable through this parent. Serializing a case needs each of its fields
 * to be serializable too, MinimalVersionErrorModel included.
 */
sealed class LoginErrorType : Serializable {
    /**
     * A data object's equals compares by type, so a copy that comes back from serialization still
     * equals the object.
     */
    data object LoginFailed : LoginErrorType()
    data object NetworkError : LoginErrorType()
    data class LoginMinimalVersionError(val error: MinimalVersionErrorModel) : LoginErrorType()
    /**
     * seconds is nullable, so a block can be reported without a known wait time.
     */
    data class AuthIsBlocked(val seconds: Int?) : LoginErrorType()
    data class LoginError(val message: String) : LoginErrorType()
    data object TeamSSORequired : LoginErrorType()
    data object ClientNotAgreeServerPublicData : LoginErrorType()
    data object CannotInitializeClientSession : LoginErrorType()
    data class AppIsOutDated(val message: String) : LoginErrorType()
    data class UserScheduledToDelete(val message: String) : LoginErrorType()
    data class SignInInvalidCredentials(val message: String) : LoginErrorType()
    data object SignInUnexpectedError : LoginErrorType()
    data class KeyGenerationFail(val message: String) : LoginErrorType()
}
