package crypto

import events.CryptoEventListener

/** The keys of a crypto session, the salts its working keys are derived with, and who hears its errors. */
class CryptoKeyMaterial(
    val encryptionKey: ByteArray,
    val hMacKey: ByteArray,
    val encryptionSalt: ByteArray,
    val hMacSalt: ByteArray,
    val listener: CryptoEventListener,
)
