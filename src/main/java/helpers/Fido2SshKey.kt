package helpers

import com.fasterxml.jackson.dataformat.cbor.databind.CBORMapper
import keytypes.SshKeyType
import org.apache.sshd.common.cipher.ECCurves
import org.apache.sshd.common.config.keys.PublicKeyEntry
import org.apache.sshd.common.config.keys.loader.openssh.kdf.BCrypt
import org.apache.sshd.common.config.keys.u2f.SkEcdsaPublicKey
import org.apache.sshd.common.util.buffer.ByteArrayBuffer
import org.json.JSONObject
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The OpenSSH security-key pair (sk-ecdsa-sha2-nistp256@openssh.com) of a FIDO2 credential: the
 * public key from the attestation's credential data, the private key file holding the key handle,
 * encrypted with the passphrase when one is given (bcrypt KDF, aes256-ctr).
 */
class Fido2SshKey(credentialJson: String, private val application: String) {

    private val keyHandle: ByteArray
    val publicKey: String

    init {
        val attestation = JSONObject(credentialJson).getJSONObject("response").getString("attestationObject")
        val authData = CBORMapper().readTree(Base64.getUrlDecoder().decode(attestation))["authData"].binaryValue()
        // rpIdHash (32), flags (1), signCount (4), aaguid (16), credential id length (2), id, COSE key
        val idLength = ByteBuffer.wrap(authData, 53, 2).short.toInt() and 0xffff
        keyHandle = authData.copyOfRange(55, 55 + idLength)
        val coseKey = CBORMapper().readTree(authData.copyOfRange(55 + idLength, authData.size))
        val point = ECPoint(BigInteger(1, coseKey["-2"].binaryValue()), BigInteger(1, coseKey["-3"].binaryValue()))
        val ecKey = KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(point, ECCurves.nistp256.parameters)) as ECPublicKey
        publicKey = PublicKeyEntry.toString(SkEcdsaPublicKey(application, false, ecKey))
    }

    /** The OpenSSH private key file; an empty passphrase leaves it unencrypted. */
    fun privateKey(comment: String, passphrase: String): String {
        val publicBlob = Base64.getDecoder().decode(publicKey.split(" ")[1])
        val encrypted = passphrase.isNotEmpty()
        val blockSize = if (encrypted) 16 else 8
        val check = SecureRandom().nextInt()
        val section = ByteArrayBuffer().apply {
            putUInt(check.toLong() and 0xffffffffL); putUInt(check.toLong() and 0xffffffffL)
            putString(SshKeyType.FIDO2_ECDSA.toString()); putString("nistp256")
            putBytes(publicBlob.let { ByteArrayBuffer(it).run { getString(); getString(); getBytes() } })
            putString(application); putByte(USER_PRESENCE_REQUIRED); putBytes(keyHandle); putBytes(ByteArray(0))
            putString(comment)
            var pad = 1
            while (wpos() % blockSize != 0) putByte((pad++).toByte())
        }.compactData
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val file = ByteArrayBuffer().apply {
            putRawBytes("openssh-key-v1\u0000".toByteArray())
            putString(if (encrypted) "aes256-ctr" else "none")
            putString(if (encrypted) "bcrypt" else "none")
            putBytes(if (encrypted) ByteArrayBuffer().apply { putBytes(salt); putUInt(ROUNDS.toLong()) }.compactData else ByteArray(0))
            putUInt(1); putBytes(publicBlob)
            putBytes(if (encrypted) encrypt(section, passphrase, salt) else section)
        }.compactData
        val body = Base64.getEncoder().encodeToString(file).chunked(70).joinToString("\n")
        return "-----BEGIN OPENSSH PRIVATE KEY-----\n$body\n-----END OPENSSH PRIVATE KEY-----\n"
    }

    private fun encrypt(section: ByteArray, passphrase: String, salt: ByteArray): ByteArray {
        val keyIv = ByteArray(48)
        BCrypt().pbkdf(passphrase.toByteArray(), salt, ROUNDS, keyIv)
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyIv, 0, 32, "AES"), IvParameterSpec(keyIv, 32, 16))
        return cipher.doFinal(section)
    }

    private companion object {
        const val ROUNDS = 16
        const val USER_PRESENCE_REQUIRED: Byte = 0x01
    }
}
