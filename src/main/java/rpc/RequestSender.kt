/*
 * Forwards each request to the gRPC stream observer; after close completes the stream, no request
 * should be sent.
 */
package rpc

import io.grpc.stub.StreamObserver
import unnamed.`Requests$GenericLoginRequest`

/** The client's side of one open login stream: sends its requests to the sign-in service. */
class RequestSender(private val requests: StreamObserver<`Requests$GenericLoginRequest`>) {

    fun send(request: `Requests$GenericLoginRequest`) = requests.onNext(request)

    fun close() = requests.onCompleted()
}
