/*
 * Enables and disables two-factor through AuthRepository against the rule's server. A malformed
 * code gives InvalidTokenError with the server's message. A valid code with a token other than the
 * account's security token gives ExpiredTokenError. The current code with the right token gives
 * Success carrying that token.
 */
package app.auth

import di.AppServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    @get:Rule val api = SignedInApi()

    private val repository = AuthRepository(AppServiceLocator.INSTANCE.syncApiClientFactory, AppServiceLocator.INSTANCE.primaryDispatcher)

    @Test
    fun twoFactorIsEnabledAndDisabledWithTheCurrentCode() = runBlocking {
        api.account.securityToken = "token-1"
        assertEquals(AuthRepository.AuthResult.InvalidTokenError("The one-time code is not valid."), repository.enable2fa("000000x", "token-1"))
        // currentOtp yields the code the server expects now, so only the token differs from the
        // success case below.
        assertEquals(AuthRepository.AuthResult.ExpiredTokenError, repository.enable2fa(api.server.currentOtp(api.account), "token-0"))

        assertEquals(AuthRepository.AuthResult.Success("token-1"), repository.enable2fa(api.server.currentOtp(api.account), "token-1"))
        assertTrue(api.account.twoFactorEnabled)
        assertEquals(AuthRepository.AuthResult.Success("token-1"), repository.disable2fa(api.server.currentOtp(api.account), "token-1"))
        assertFalse(api.account.twoFactorEnabled)
    }
}
