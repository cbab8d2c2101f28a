/*
 * Checks a password against a breach list using only part of its SHA-1 hash. The password bytes
 * are hex text; they are decoded, hashed with SHA-1 and re-encoded as hex. The first five hex
 * characters go to the repository as the lookup prefix. The remaining characters are searched for
 * in the returned hashes. The repository outcome becomes Breached, Clean, Skipped or Failed, and
 * analytics are tracked only when a lookup succeeds.
 */
package password

import app.analytics.AvoAnalytics
import app.analytics.AvoEvents.LeakedState
import encoding.HexCodec
import kotlinx.coroutines.coroutineScope
import logging.ExceptionLogger
import app.sync.PasswordBreachRepository
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

class PasswordBreachChecker(
    private val passwordBreachCheckRepository: PasswordBreachRepository,
    private val avoAnalytics: AvoAnalytics
) {

    /**
     * Skipped comes only from a network error; Failed covers hashing failure, repository errors
     * and repository failures.
     */
    sealed class BreachResult {

        object Breached : BreachResult()
        object Clean : BreachResult()
        object Skipped : BreachResult()
        object Failed : BreachResult()
    }

    suspend fun checkBreach(password: ByteArray): BreachResult = coroutineScope {
        // A null hash (empty input or a hashing error) ends the check as Failed before any lookup.
        // A SHA-1 hex string has 40 characters, so the prefix is 5 and the suffix is 35.
        val passwordSha1 = sha1Hex(password) ?: return@coroutineScope BreachResult.Failed
        val prefix = passwordSha1.substring(0, 5)
        val suffix = passwordSha1.substring(5)

        when (val result = passwordBreachCheckRepository.checkPasswordBreach(prefix)) {
            is PasswordBreachRepository.BreachResult.Success -> {
                // Any occurrence of the suffix in breachedHashes counts as breached.
                if (result.breachedHashes.indexOf(suffix) != -1) {
                    avoAnalytics.trackPasswordChecked(LeakedState.YES)
                    BreachResult.Breached
                } else {
                    avoAnalytics.trackPasswordChecked(LeakedState.NO)
                    BreachResult.Clean
                }
            }
            is PasswordBreachRepository.BreachResult.Error -> {
                ExceptionLogger.e(result.exception)
                BreachResult.Failed
            }
            PasswordBreachRepository.BreachResult.Failed -> BreachResult.Failed
            // A network error maps to Skipped, kept separate from Failed.
            PasswordBreachRepository.BreachResult.NetworkError -> BreachResult.Skipped
        }
    }

    /**
     * Returns the hex SHA-1 of the hex-decoded input, or null when the input is empty or hashing
     * throws.
     */
    private fun sha1Hex(bytes: ByteArray): String? {
        if (bytes.isEmpty()) return null

        // The digest is taken over the decoded bytes, not over the hex text itself.
        val binary = HexCodec.decode(String(bytes, Charsets.UTF_8))
        val digest: ByteArray
        try {
            val md = MessageDigest.getInstance("SHA1")
            digest = md.digest(binary)
            md.reset()
        } catch (e: NoSuchAlgorithmException) {
            ExceptionLogger.e(e)
            return null
        } catch (e: NullPointerException) {
            ExceptionLogger.e(e)
            return null
        } finally {
            // Runs on every path, so the decoded password bytes are zeroed even when hashing
            // fails.
            Arrays.fill(binary, 0.toByte())
        }

        return HexCodec.encode(digest).also {
            // The raw digest is zeroed once its hex string has been built.
            Arrays.fill(digest, 0.toByte())
        }
    }

    companion object
}
