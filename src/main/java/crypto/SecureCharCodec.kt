package crypto

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.StandardCharsets

/** UTF-8 between typed characters and bytes, with no String in between (so both can be wiped). */
object SecureCharCodec {

    fun encode(chars: CharArray): ByteArray {
        val buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars))
        return ByteArray(buffer.remaining()).also { buffer.get(it); buffer.array().fill(0) }
    }

    fun decode(bytes: ByteArray): CharArray {
        val buffer = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(bytes))
        return CharArray(buffer.remaining()).also { buffer.get(it); buffer.array().fill('\u0000') }
    }
}
