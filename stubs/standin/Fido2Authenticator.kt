// Stand-in for the FIDO2 authenticator (a security key or the phone's own, reached through Google
// Play services), a device that can't be had here. The client hands out the authenticator's sheet
// as Play services does; the sheet makes a P-256 credential for the relying party at once (no touch
// asked) and returns it as the FIDO2 API's PublicKeyCredential with a "none" attestation.
package standin

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import com.fasterxml.jackson.dataformat.cbor.CBORFactory
import com.fasterxml.jackson.dataformat.cbor.CBORGenerator
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.Base64

class Fido2Authenticator(private val context: Context) : Fido2ApiClient(context) {

    override fun getRegisterPendingIntent(options: PublicKeyCredentialCreationOptions): Task<PendingIntent> {
        val sheet = Intent(context, Fido2AuthenticatorActivity::class.java).putExtra(EXTRA_OPTIONS, options.serializeToBytes())
        return Tasks.forResult(PendingIntent.getActivity(context, 0, sheet, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }

    companion object {
        const val EXTRA_OPTIONS = "options"
    }
}

class Fido2AuthenticatorActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only rp.id and the challenge are used; the options' exclude list, allowed algorithms and
        // user-verification demand, which a real authenticator honours, are ignored.
        val options = PublicKeyCredentialCreationOptions.deserializeFromBytes(intent.getByteArrayExtra(Fido2Authenticator.EXTRA_OPTIONS)!!)
        val credential = createCredential(options)
        setResult(RESULT_OK, Intent().putExtra(Fido.FIDO2_KEY_CREDENTIAL_EXTRA, credential.serializeToBytes()))
        finish()
    }

    private fun createCredential(options: PublicKeyCredentialCreationOptions): PublicKeyCredential {
        // The private key is dropped after this, so unlike a real authenticator's, the credential
        // can never sign a later assertion.
        val key = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair().public as ECPublicKey
        val id = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val coseKey = cbor { g ->
            g.writeStartObject(null, 5)
            g.writeFieldId(1); g.writeNumber(2); g.writeFieldId(3); g.writeNumber(-7); g.writeFieldId(-1); g.writeNumber(1)
            g.writeFieldId(-2); g.writeBinary(coordinate(key.w.affineX.toByteArray()))
            g.writeFieldId(-3); g.writeBinary(coordinate(key.w.affineY.toByteArray()))
            g.writeEndObject()
        }
        val authData = ByteBuffer.allocate(55 + id.size + coseKey.size)
            .put(MessageDigest.getInstance("SHA-256").digest(options.rp.id.toByteArray()))
            .put(0x41).putInt(0).put(ByteArray(16)).putShort(id.size.toShort()).put(id).put(coseKey).array()
        val attestation = cbor { g ->
            g.writeStartObject(null, 3)
            g.writeStringField("fmt", "none")
            g.writeFieldName("attStmt"); g.writeStartObject(null, 0); g.writeEndObject()
            g.writeFieldName("authData"); g.writeBinary(authData)
            g.writeEndObject()
        }
        // The origin is fixed text, where Play services puts the hash of the app's signing
        // certificate.
        val clientData = """{"type":"webauthn.create","challenge":"${base64(options.challenge)}","origin":"android:apk-key-hash:stand-in"}"""
        return PublicKeyCredential.Builder().setId(base64(id)).setRawId(id)
            .setResponse(attestationResponse(id, clientData.toByteArray(), attestation)).build()
    }

    /** The FIDO2 API's response type, read from its parcel form as Play services sends it. */
    private fun attestationResponse(keyHandle: ByteArray, clientData: ByteArray, attestation: ByteArray): AuthenticatorAttestationResponse {
        val parcel = Parcel.obtain()
        val header = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeByteArray(parcel, 2, keyHandle, false)
        SafeParcelWriter.writeByteArray(parcel, 3, clientData, false)
        SafeParcelWriter.writeByteArray(parcel, 4, attestation, false)
        // Always reports a USB transport, whatever the options asked.
        SafeParcelWriter.writeStringArray(parcel, 5, arrayOf("usb"), false)
        SafeParcelWriter.finishObjectHeader(parcel, header)
        return AuthenticatorAttestationResponse.deserializeFromBytes(parcel.marshall()).also { parcel.recycle() }
    }

    private fun coordinate(value: ByteArray) = ByteArray(32).also { value.takeLast(32).toByteArray().copyInto(it, 32 - minOf(32, value.size)) }

    private fun base64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun cbor(write: (CBORGenerator) -> Unit) =
        ByteArrayOutputStream().also { out -> CBORFactory().createGenerator(out).use(write) }.toByteArray()
}
