/*
 * toString gives each constant's OpenSSH name, and of maps a name back to its constant.
 */
package keytypes

/** The kinds of SSH key, by their OpenSSH names. */
enum class SshKeyType(private val sshName: String) {
    RSA("ssh-rsa"),
    ED25519("ssh-ed25519"),
    ECDSA("ecdsa-sha2-nistp256"),
    DSA("ssh-dss"),
    XMSS("ssh-xmss@openssh.com"),
    FIDO2_ECDSA("sk-ecdsa-sha2-nistp256@openssh.com"),
    FIDO2_ED25519("sk-ssh-ed25519@openssh.com");

    override fun toString() = sshName

    companion object {
        /** The kind of a key or certificate type name ("ssh-rsa", "ssh-ed25519-cert-v01@openssh.com", ...). */
        fun of(keyType: String?): SshKeyType {
            val name = keyType.orEmpty().replace("-cert-v01@openssh.com", "")
            // Unmatched names starting with "ecdsa", such as "ecdsa-sha2-nistp384", give ECDSA;
            // any other name, null included, gives RSA.
            return entries.firstOrNull { name == it.sshName } ?: if (name.startsWith("ecdsa")) ECDSA else RSA
        }
    }
}
