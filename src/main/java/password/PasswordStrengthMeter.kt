/*
 * Estimates password strength with zxcvbn and returns its score along with warnings and
 * suggestions. The hex-encoded password bytes are decoded to binary and then to chars, capped at
 * 100 characters, and measured on Dispatchers.Default. Feedback is read in English, and blank
 * entries are dropped. An empty password, or any failure while decoding or measuring, yields a
 * default PasswordCheckResult.
 */
package password

import com.nulabinc.zxcvbn.Strength
import com.nulabinc.zxcvbn.Zxcvbn
import com.server.auditor.ssh.client.models.PasswordCheckResult
import encoding.HexCodec
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.ExceptionLogger
import kotlinx.coroutines.Dispatchers
import java.nio.CharBuffer
import java.util.Arrays
import java.util.Locale

class PasswordStrengthMeter {

    companion object {
        /**
         * Feedback text is requested in English whatever the device locale is.
         */
        private val LOCALE = Locale.ENGLISH
    }

    /**
     * Computes password secureness to provide feedback to user.
     *
     * @param password password from user
     * @param userInputs a list containing context specific information to include in the secureness
     * estimation.
     * @return the strength of the password.
     */
    suspend fun estimateStrength(password: ByteArray, userInputs: List<String>): PasswordCheckResult = coroutineScope {
        // Empty input skips decoding and measurement entirely.
        if (password.isEmpty()) {
            return@coroutineScope PasswordCheckResult()
        }

        val strength = measureStrength(password, userInputs)
            ?: return@coroutineScope PasswordCheckResult()

        // getWarning can be null, so listOfNotNull drops it; blank strings are removed from both
        // lists.
        val warnings = listOfNotNull(strength.feedback.getWarning(LOCALE)).filter { !it.isBlank() }
        val suggestions = strength.feedback.getSuggestions(LOCALE).filter { !it.isBlank() }

        PasswordCheckResult(
            score = strength.score,
            feedbackWarnings = warnings,
            feedbackSuggestions = suggestions
        )
    }

    /**
     * Wraps the same backing array with offset 0 and length 100, so 150 chars become a 100-char
     * view; zeroing the array later still wipes all 150.
     */
    private fun truncate(buffer: CharBuffer): CharBuffer {
        return if (buffer.length > 100) {
            CharBuffer.wrap(buffer.array(), 0, 100)
        } else {
            buffer
        }
    }

    /**
     * Runs the measurement off the caller's dispatcher. Any exception is logged and null is
     * returned, and the caller turns that null into a default result.
     */
    private suspend fun measureStrength(password: ByteArray, userInputs: List<String>) = withContext(Dispatchers.Default) {
        var strength: Strength? = null
        try {
            val charBuffer = toCharBuffer(password) ?: return@withContext null
            strength = Zxcvbn().measure(charBuffer, userInputs)
            // Clears the shared backing array once measurement has finished.
            Arrays.fill(charBuffer.array(), '\u0000')
        } catch (e: NumberFormatException) {
            ExceptionLogger.e(e)
        } catch (e: Exception) {
            ExceptionLogger.e(e)
        }

        return@withContext strength
    }

    private fun toCharBuffer(password: ByteArray): CharBuffer? {
        // Decodes the hex text to bytes, then converts the bytes to chars. An
        // IndexOutOfBoundsException is logged and yields null, and the decoded bytes are zeroed in
        // every case.
        val binary = HexCodec.decode(String(password, Charsets.UTF_8))
        try {
            val buffer = HexCodec.toChars(binary)
            return truncate(CharBuffer.wrap(buffer))
        } catch (e: IndexOutOfBoundsException) {
            ExceptionLogger.e(e)
        } finally {
            Arrays.fill(binary, 0.toByte())
        }
        return null
    }
}
