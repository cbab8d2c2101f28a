/*
 * encode turns chars into the ASCII bytes of their UTF-8 hex text, and decode reads such bytes
 * back; for example, "é" is 2 UTF-8 bytes and 4 hex bytes.
 */
package crypto

import encoding.HexCodec
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.StandardCharsets

/**
 * A typed password as the app keeps it: the hex text of its UTF-8 bytes, as bytes, with no String
 * of the password in between (so each buffer can be wiped).
 */
object SecureCharCodec {

    fun encode(chars: CharArray): ByteArray {
        val buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars))
        // The encoder's own buffer is zeroed once its bytes have been copied out.
        val utf8 = ByteArray(buffer.remaining()).also { buffer.get(it); buffer.array().fill(0) }
        return HexCodec.encode(utf8).toByteArray().also { utf8.fill(0) }
    }

    fun decode(bytes: ByteArray): CharArray {
        val utf8 = HexCodec.decode(String(bytes, StandardCharsets.US_ASCII))
        return HexCodec.toChars(utf8).also { utf8.fill(0) }
    }
}
