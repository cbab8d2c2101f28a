// Stand-in for the device attestation service (Play Integrity), which can't be had here: it vouches
// for this device by answering the nonce it is given; the stand-in sync API accepts an answer only
// for a nonce it issued.
package standin

object DeviceAttestation {

    /**
     * Returns synchronously and never fails, unlike the Play Integrity request's Task.
     */
    fun requestToken(nonce: String): String = "integrity:$nonce"
}
