/*
 * Implements the client side of the SRP exchange: Client keeps one exchange's secret, answers the
 * server's public value with a proof and remembers the proof it expects back. hash and pad give
 * every number one fixed byte form, so both sides hash the same bytes.
 */
package app.auth.session

import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * SRP-6a (RFC 5054: its 2048-bit group, SHA-256), as the login exchange runs it: the client proves
 * that it knows the password without sending it, and checks the server's proof in turn. Values go
 * over the wire as hex.
 */
object Srp {

    /**
     * Group modulus, parsed from hex; its byte length fixes how wide pad makes every value.
     */
    internal val N = BigInteger(
        "AC6BDB41324A9A9BF166DE5E1389582FAF72B6651987EE07FC3192943DB56050A37329CBB4A099ED8193E075" +
            "7767A13DD52312AB4B03310DCD7F48A9DA04FD50E8083969EDB767B0CF6095179A163AB3661A05FBD5FAAAE8" +
            "2918A9962F0B93B855F97993EC975EEAA80D740ADBF4FF747359D041D5C33EA71D281E446B14773BCA97B43A" +
            "23FB801676BD207A436C6481F1D2B9078717461A5B9D32E688F87748544523B524B0D57D5EA77A2775D2ECFA" +
            "032CFBDBF52FB3786160279004E57AE6AF874E7303CE53299CCC041C7BC308D82A5698F3A8D0C38271AE35F8" +
            "E9DBFBB694B5C803D89F7AE435DE236D525F54759B65E372FCD68EF20FA7111F9E4AFF73", 16
    )
    internal val g: BigInteger = BigInteger.TWO
    /**
     * k = H(pad(N) | pad(g)), computed once when the object is first used.
     */
    internal val k = hash(pad(N), pad(g))
    private val random = SecureRandom()

    /** The verifier the server keeps for a password: g^x, x from the salt, identifier and password. */
    fun verifier(identifier: String, password: ByteArray, salt: String): BigInteger =
        g.modPow(privateKey(identifier, password, salt), N)

    /**
     * 16 random bytes read as a positive number in hex; leading zeros are dropped, so the salt can
     * be shorter than 32 characters.
     */
    fun newSalt(): String = BigInteger(1, ByteArray(16).also(random::nextBytes)).toString(16)

    private fun privateKey(identifier: String, password: ByteArray, salt: String): BigInteger {
        val inner = MessageDigest.getInstance("SHA-256").run {
            update("$identifier:".toByteArray())
            digest(password)
        }
        // toByteArray is two's complement, so salt "80" becomes [0x00, 0x80] before it is hashed
        // with H(identifier ":" password).
        return hash(BigInteger(salt, 16).toByteArray(), inner)
    }

    /** The client's half of one exchange. */
    class Client(private val identifier: String, private val password: ByteArray, private val salt: String) {
        private val a = BigInteger(256, random)
        private val publicValue: BigInteger = g.modPow(a, N)
        private var expectedServerProof: String? = null

        /** The client's public value and proof for the server's public value, or null if that is unsafe. */
        fun answer(serverPublic: String): Pair<String, String>? {
            val b = serverPublic.toBigIntegerOrNull(16) ?: return null
            // SRP requires B mod N and u to be nonzero; if either check fails, the result is null
            // and no proof is made.
            if (b.mod(N).signum() == 0) return null
            val u = hash(pad(publicValue), pad(b))
            if (u.signum() == 0) return null
            val x = privateKey(identifier, password, salt)
            // S = (B − k·g^x)^(a + u·x) mod N; taking mod(N) first keeps the base non-negative
            // when k·g^x exceeds B.
            val s = b.subtract(k.multiply(g.modPow(x, N))).mod(N).modPow(a.add(u.multiply(x)), N)
            val key = hash(pad(s))
            val proof = hash(pad(publicValue), pad(b), pad(key))
            // Stored as unpadded lowercase hex and compared exactly by isServerProofValid, which
            // is false before answer succeeds and for any other spelling of the same number.
            expectedServerProof = hash(pad(publicValue), pad(proof), pad(key)).toString(16)
            return publicValue.toString(16) to proof.toString(16)
        }

        fun isServerProofValid(serverProof: String): Boolean = expectedServerProof == serverProof
    }

    internal fun hash(vararg parts: ByteArray): BigInteger {
        val digest = MessageDigest.getInstance("SHA-256")
        parts.forEach(digest::update)
        return BigInteger(1, digest.digest())
    }

    internal fun pad(value: BigInteger): ByteArray {
        // Drops the sign byte that toByteArray adds, then left-pads with zeros to N's byte length:
        // 0x80 gives [0x00, 0x80], is trimmed to [0x80], then padded.
        val bytes = value.toByteArray().let { if (it.size > 1 && it[0] == 0.toByte()) it.copyOfRange(1, it.size) else it }
        val length = (N.bitLength() + 7) / 8
        return if (bytes.size >= length) bytes else ByteArray(length - bytes.size) + bytes
    }
}
