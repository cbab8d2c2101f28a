package app.login

import io.grpc.Status
import io.grpc.stub.StreamObserver
import rpc.RequestSender
import unnamed.`Responses$GenericLoginResponseV2`
import unnamed.SessionStore
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One login exchange over a stream to the sign-in service: [start] opens the stream under a new
 * session token, the service's answers come back through [onSuccess], [onError] and [onCancelled].
 */
abstract class LoginFlowBase {

    interface LoginFlowListener {
        fun showUnknownError()
        fun onNetworkError()
    }

    var listener: LoginFlowListener? = null
        private set
    var sessionStore: SessionStore.Lookup? = null
        private set
    var sessionToken: String = ""
        private set
    var requestSender: RequestSender? = null
        private set

    private val handled = AtomicBoolean(false)

    /** Set once the exchange's failure has reached the listener, so later ones are dropped. */
    fun handledFlag(): AtomicBoolean = handled

    private val responses = object : StreamObserver<`Responses$GenericLoginResponseV2`> {
        override fun onNext(value: `Responses$GenericLoginResponseV2`) = onSuccess(value)
        override fun onError(t: Throwable) = this@LoginFlowBase.onError(t)
        override fun onCompleted() = onCancelled()
    }

    fun start(listener: LoginFlowListener, store: SessionStore) {
        finish()
        this.listener = listener
        handled.set(false)
        sessionToken = UUID.randomUUID().toString()
        sessionStore = store
        store.open(sessionToken, responses)
        requestSender = obtainSession(sessionToken)
    }

    /** Ends the open stream, if any; what the service still sends is dropped. */
    fun finish() {
        handled.set(true)
        (sessionStore as? SessionStore)?.close(sessionToken)
        requestSender = null
    }

    protected fun handleStatusError(status: Status) {
        val listener = listener ?: return
        when (status.code) {
            Status.Code.UNAVAILABLE, Status.Code.DEADLINE_EXCEEDED -> listener.onNetworkError()
            else -> listener.showUnknownError()
        }
    }

    protected abstract fun onCancelled()

    protected abstract fun onError(throwable: Throwable)

    abstract fun onSuccess(obj: Any?)

    protected abstract fun obtainSession(token: String): RequestSender?
}
