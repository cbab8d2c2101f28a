/*
 * Serializable result holders returned by the key and certificate paste screens; each outer class
 * only names the screen its nested result belongs to.
 */
package com.server.auditor.ssh.client.keymanager

import java.io.Serializable

/** The certificate paste screen (not in this app) hands its result back under this type. */
class CertificatePasteScreen {
    class PasteCertificateResultData(val certificate: String) : Serializable
}

/** The private key paste screen (not in this app) hands its result back under this type. */
class SshPrivateKeyPasteScreen {
    class PastePrivateKeyResultData(val privateKey: String, val passphrase: String?) : Serializable
}
