// Stand-in for the sign-in service (gRPC), which can't be had here: a plain server on loopback
// that runs the login exchange (SRP-6a, see app/auth/session/Srp.kt) for the accounts of the
// stand-in sync API (SyncApiServer): a registered e-mail with its password gets the account's
// API key, key set and bulk data; an unknown e-mail, a wrong password or a missing second-factor
// code get the errors the app handles; a password sign-in of an SSO enterprise's e-mail is told to
// use its team's SSO. Started by the tests and by the program's start (README).
package standin

import app.auth.session.Srp
import io.grpc.Server
import io.grpc.ServerServiceDefinition
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import io.grpc.stub.ServerCalls
import io.grpc.stub.StreamObserver
import unnamed.`BulkAccountV2OuterClass$BulkAccountV2`
import unnamed.`CredentialsOuterClass$Credentials`
import unnamed.`CredentialsOuterClass$PersonalKeySet`
import unnamed.ErrorCode
import unnamed.`Requests$FinalRequest`
import unnamed.`Requests$GenericLoginRequest`
import unnamed.`Requests$InitialRequest`
import unnamed.`Responses$ErrorResponse`
import unnamed.`Responses$FinalLoginResponseV2`
import unnamed.`Responses$GenericLoginResponseV2`
import unnamed.`Responses$InitialResponse`
import unnamed.SessionStore
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom

class SignInServer(private val api: SyncApiServer, port: Int = 0) {

    private val random = SecureRandom()

    private val server: Server = NettyServerBuilder
        .forAddress(InetSocketAddress(InetAddress.getLoopbackAddress(), port))
        .addService(
            ServerServiceDefinition.builder(SessionStore.LOGIN_METHOD.serviceName!!)
                .addMethod(SessionStore.LOGIN_METHOD, ServerCalls.asyncBidiStreamingCall { Login(it) })
                .build()
        )
        .build()

    /** The address the app's setting [SessionStore.ADDRESS_KEY] takes. */
    val address: String
        get() = "127.0.0.1:${server.port}"

    fun start() = apply { server.start() }

    fun stop() {
        server.shutdownNow()
    }

    /** One login stream: the e-mail step, then the proof step. */
    private inner class Login(private val responses: StreamObserver<`Responses$GenericLoginResponseV2`>) :
        StreamObserver<`Requests$GenericLoginRequest`> {

        private var account: SyncApiServer.Account? = null
        private var b = BigInteger.ZERO
        private var serverPublic = BigInteger.ZERO

        override fun onNext(request: `Requests$GenericLoginRequest`) {
            when (request.requestCase) {
                `Requests$GenericLoginRequest`.RequestCase.INITIAL_REQUEST -> start(request.initialRequest)
                `Requests$GenericLoginRequest`.RequestCase.FINAL_REQUEST -> prove(request.finalRequest)
                else -> error(ErrorCode.INVALID_ARGUMENT, "Empty request.")
            }
        }

        private fun start(request: `Requests$InitialRequest`) {
            val account = api.findAccount(request.email)
            val verifier = account?.srpVerifier
            when {
                account == null || verifier == null -> return error(ErrorCode.UNAUTHENTICATED, "Invalid e-mail or password.")
                request.domainSsoToken.isEmpty() && api.isSsoRequired(account.email) ->
                    return error(ErrorCode.TEAM_SSO_REQUIRED, "Your team signs in with single sign-on.")
                account.twoFactorEnabled && request.otpToken.isEmpty() ->
                    return error(ErrorCode.OTP_TOKEN_REQUIRED, "Enter the code from your authenticator app.")
                account.twoFactorEnabled && request.otpToken != api.currentOtp(account) ->
                    return error(ErrorCode.OTP_TOKEN_ERROR, "The one-time code is not valid.")
            }
            this.account = account
            b = BigInteger(256, random)
            serverPublic = Srp.k.multiply(verifier).add(Srp.g.modPow(b, Srp.N)).mod(Srp.N)
            reply {
                setInitialResponse(
                    `Responses$InitialResponse`.newBuilder().setPublicData(serverPublic.toString(16))
                        .setSalt(account!!.srpSalt).setIdentifier(account.email)
                )
            }
        }

        private fun prove(request: `Requests$FinalRequest`) {
            val account = account ?: return error(ErrorCode.INVALID_ARGUMENT, "The login has not started.")
            val clientPublic = request.publicData.toBigIntegerOrNull(16)
            if (clientPublic == null || clientPublic.mod(Srp.N).signum() == 0) {
                return error(ErrorCode.INVALID_PUBLIC_DATA, "Invalid public data.")
            }
            val u = Srp.hash(Srp.pad(clientPublic), Srp.pad(serverPublic))
            val secret = clientPublic.multiply(account.srpVerifier!!.modPow(u, Srp.N)).modPow(b, Srp.N)
            val key = Srp.hash(Srp.pad(secret))
            val proof = Srp.hash(Srp.pad(clientPublic), Srp.pad(serverPublic), Srp.pad(key))
            if (request.proof.toBigIntegerOrNull(16) != proof) return error(ErrorCode.INVALID_PROOF, "Invalid e-mail or password.")
            val serverProof = Srp.hash(Srp.pad(clientPublic), Srp.pad(proof), Srp.pad(key))
            reply {
                setFinalResponse(
                    `Responses$FinalLoginResponseV2`.newBuilder()
                        .setProof(serverProof.toString(16))
                        .setCredentials(
                            `CredentialsOuterClass$Credentials`.newBuilder().setToken(account.key)
                                .setPersonalKeyset(
                                    `CredentialsOuterClass$PersonalKeySet`.newBuilder()
                                        .setPublicKey(account.publicKey.orEmpty())
                                        .setEncryptedPrivateKey(account.encryptedPrivateKey.orEmpty())
                                )
                                .setSalt(Srp.newSalt()).setHmacSalt(Srp.newSalt())
                        )
                        .setSessionSalt(Srp.newSalt())
                        .setBulkAccount(
                            `BulkAccountV2OuterClass$BulkAccountV2`.newBuilder().setEmail(account.email)
                                .setUserId(account.id.toLong()).setPlanType(account.planType)
                                .setProMode(account.planType != "Starter")
                        )
                )
            }
        }

        private fun error(code: ErrorCode, message: String) = reply {
            setError(`Responses$ErrorResponse`.newBuilder().setCode(code).setMessage(message))
        }

        private fun reply(build: `Responses$GenericLoginResponseV2`.Builder.() -> Unit) {
            responses.onNext(`Responses$GenericLoginResponseV2`.newBuilder().apply(build).build())
        }

        override fun onError(t: Throwable) {}

        override fun onCompleted() = responses.onCompleted()
    }
}
