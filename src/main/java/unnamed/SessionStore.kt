/*
 * Opens bidirectional login calls to the sign-in service and keeps the request side of each call
 * under a token chosen by the caller. open reads the service address from app storage on every
 * call, reuses one channel per address and stores a RequestSender for the new call. find hands
 * that sender back, and close removes it and closes it. Both maps are concurrent, so different
 * threads may open, find and close; find answers null until open has run for the token.
 */
package unnamed

import com.server.auditor.ssh.client.app.TermiusStorage
import io.grpc.CallOptions
import io.grpc.ManagedChannel
import io.grpc.MethodDescriptor
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder
import io.grpc.protobuf.lite.ProtoLiteUtils
import io.grpc.stub.ClientCalls
import io.grpc.stub.StreamObserver
import rpc.RequestSender
import java.util.concurrent.ConcurrentHashMap

/**
 * The login streams open to the sign-in service, by session token. The service's address is the
 * setting [ADDRESS_KEY] of the insensitive key-value repository; unset, the service on this
 * machine ([DEFAULT_ADDRESS]).
 */
class SessionStore : SessionStore.Lookup {

    fun interface Lookup {
        fun find(token: String): RequestSender?
    }

    private val senders = ConcurrentHashMap<String, RequestSender>()
    private val channels = ConcurrentHashMap<String, ManagedChannel>()

    /** Opens a login stream whose answers go to [responses]; its sender is found by [token]. */
    fun open(token: String, responses: StreamObserver<`Responses$GenericLoginResponseV2`>) {
        // The address is read on each open, so a changed setting takes effect with the next
        // stream.
        val address = TermiusStorage.getInstance().insensitiveKeyValueRepository
            .getString(ADDRESS_KEY, null) ?: DEFAULT_ADDRESS
        val channel = channels.getOrPut(address) {
            val builder = NettyChannelBuilder.forTarget(address)
            if (isLoopback(address)) builder.usePlaintext() else builder.useTransportSecurity()
            builder.build()
        }
        // The observer returned by the call sends requests, while answers arrive on responses.
        senders[token] = RequestSender(
            ClientCalls.asyncBidiStreamingCall(channel.newCall(LOGIN_METHOD, CallOptions.DEFAULT), responses)
        )
    }

    override fun find(token: String): RequestSender? = senders[token]

    private fun isLoopback(address: String): Boolean {
        val host = address.substringAfterLast('/').substringBeforeLast(':').removePrefix("[").removeSuffix("]")
        return host == "localhost" || host == "::1" || host.startsWith("127.")
    }

    fun close(token: String) {
        senders.remove(token)?.close()
    }

    companion object {
        const val ADDRESS_KEY = "sign_in_api_address"
        const val DEFAULT_ADDRESS = "127.0.0.1:8089"

        @JvmField
        val LOGIN_METHOD: MethodDescriptor<`Requests$GenericLoginRequest`, `Responses$GenericLoginResponseV2`> =
            MethodDescriptor.newBuilder(
                ProtoLiteUtils.marshaller(`Requests$GenericLoginRequest`.getDefaultInstance()),
                ProtoLiteUtils.marshaller(`Responses$GenericLoginResponseV2`.getDefaultInstance()),
            ).setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("auth.SignIn", "Login"))
                .build()

        @JvmStatic
        val shared = SessionStore()
    }
}
