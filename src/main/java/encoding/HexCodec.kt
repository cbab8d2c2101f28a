/*
 * Hex and UTF-8 helpers for byte arrays.
 */
package encoding

import java.nio.ByteBuffer
import java.nio.CharBuffer

/** Hex text to bytes and back (upper-case digits), and UTF-8 bytes to chars. */
object HexCodec {

    /**
     * Each byte prints unsigned, so -1 gives "FF" and 10 gives "0A".
     */
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }

    /**
     * Reads digit pairs; an odd last digit is ignored ("ABC" gives one byte, 0xAB), and a non-hex
     * pair throws NumberFormatException.
     */
    fun decode(hex: String): ByteArray = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    fun toChars(bytes: ByteArray): CharArray {
        val chars: CharBuffer = Charsets.UTF_8.decode(ByteBuffer.wrap(bytes))
        return CharArray(chars.remaining()).also { chars.get(it) }
    }
}
