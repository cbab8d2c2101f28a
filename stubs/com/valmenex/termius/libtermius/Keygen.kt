// Stand-in for the terminal library's key tool (native, can't be had here), with the members the app
// calls. It hands the work to Apache MINA SSHD's key readers: OpenSSH and PEM private keys (RSA, EC,
// ed25519; encrypted ones with their passphrase), OpenSSH public keys and certificates. Security-key
// (FIDO2) private keys, which MINA doesn't read, are read here: they hold a key handle, no private key.
package com.valmenex.termius.libtermius

import org.apache.sshd.common.NamedResource
import org.apache.sshd.common.config.keys.FilePasswordProvider
import org.apache.sshd.common.config.keys.KeyUtils
import org.apache.sshd.common.config.keys.OpenSshCertificate
import org.apache.sshd.common.config.keys.PublicKeyEntry
import org.apache.sshd.common.config.keys.loader.openssh.kdf.BCrypt
import org.apache.sshd.common.util.buffer.ByteArrayBuffer
import org.apache.sshd.common.util.security.SecurityUtils
import java.security.KeyPair
import java.security.PublicKey
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Keygen {

    /** What a certificate says: its key type, id, principals and validity (seconds since the epoch). */
    class SshCertificateInfo(
        val keyType: String,
        val keyId: String,
        val principals: List<String>,
        val validAfter: Long,
        val validBefore: Long,
    )

    /** Whether the text is an OpenSSH certificate (a public key signed by a CA). */
    @JvmStatic
    fun checkPublicKeyIsCertificate(publicKey: String): Boolean = readCertificate(publicKey) != null

    /** The certificate's details, null when the text is no certificate. The private key isn't needed. */
    @JvmStatic
    fun generateSshCertificateInfo(certificate: String, privateKey: String?): SshCertificateInfo? {
        val cert = readCertificate(certificate) ?: return null
        return SshCertificateInfo(cert.keyType, cert.id, cert.principals.toList(), cert.validAfter, cert.validBefore)
    }

    /** Whether the private key can't be read without a passphrase. */
    @JvmStatic
    fun isPrivateKeyEncrypted(privateKey: String): Boolean =
        privateKey.contains("PRIVATE KEY-----") && readKeyPair(privateKey, null) == null

    /** Whether the passphrase opens the private key (an unencrypted key opens with any). */
    @JvmStatic
    fun checkPassphrase(privateKey: String, passphrase: String?): Boolean = readKeyPair(privateKey, passphrase) != null

    /** The OpenSSH public key ("type base64") of the private key, null when it can't be read. */
    @JvmStatic
    fun getPublicKeyFromPrivate(privateKey: String, passphrase: String?): String? =
        readKeyPair(privateKey, passphrase)?.let { PublicKeyEntry.toString(it.public) }

    /** The key type ("ssh-ed25519", "ssh-rsa", ...) of an OpenSSH public key or certificate. */
    @JvmStatic
    fun getKeyType(publicKey: String): String? = readPublicKey(publicKey)?.let { KeyUtils.getKeyType(it) }

    private fun readKeyPair(privateKey: String, passphrase: String?): KeyPair? = try {
        SecurityUtils.loadKeyPairIdentities(
            null, NamedResource.ofName("key"), privateKey.byteInputStream(),
            passphrase?.let { FilePasswordProvider.of(it) } ?: FilePasswordProvider.EMPTY,
        )?.firstOrNull()
    } catch (e: Exception) {
        null
    } ?: readSecurityKey(privateKey, passphrase)

    /** An OpenSSH security-key file (unencrypted or aes256-ctr): its public key alone, when the passphrase opens it. */
    private fun readSecurityKey(privateKey: String, passphrase: String?): KeyPair? = try {
        val file = ByteArrayBuffer(Base64.getMimeDecoder().decode(privateKey.lines().filterNot { it.startsWith("-----") }.joinToString("")))
        val magic = ByteArray(15).also { file.getRawBytes(it) }
        val cipher = file.string
        val kdfOptions = ByteArrayBuffer(file.apply { string }.bytes)
        val publicBlob = file.apply { uInt }.bytes
        val type = ByteArrayBuffer(publicBlob).string
        val publicKey = readPublicKey("$type ${Base64.getEncoder().encodeToString(publicBlob)}")
        var section = file.bytes
        if (cipher != "none") {
            val keyIv = ByteArray(48).also { BCrypt().pbkdf(passphrase.orEmpty().toByteArray(), kdfOptions.bytes, kdfOptions.uInt.toInt(), it) }
            section = Cipher.getInstance("AES/CTR/NoPadding")
                .apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(keyIv, 0, 32, "AES"), IvParameterSpec(keyIv, 32, 16)) }.doFinal(section)
        }
        val checks = ByteArrayBuffer(section)
        val opens = String(magic) == "openssh-key-v1\u0000" && type.startsWith("sk-") && publicKey != null && checks.int == checks.int
        if (opens) KeyPair(publicKey, null) else null
    } catch (e: Exception) {
        null
    }

    private fun readPublicKey(text: String): PublicKey? = try {
        PublicKeyEntry.parsePublicKeyEntry(text.trim()).resolvePublicKey(null, null, null)
    } catch (e: Exception) {
        null
    }

    private fun readCertificate(text: String) = readPublicKey(text) as? OpenSshCertificate
}
