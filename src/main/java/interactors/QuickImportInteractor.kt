/*
 * Makes one request through the repository and turns its result into one listener call: success
 * into onIdle, each failure kind into onError with a message. Cancelling while the request waits
 * calls onDismiss and rethrows, so the coroutine still ends cancelled.
 */
package interactors

import app.history.message
import app.sync.PromoEmailRepository
import app.sync.PromoEmailRepository.PromoEmailResult
import com.server.auditor.ssh.client.R
import kotlin.coroutines.cancellation.CancellationException

/**
 * Quick import from the desktop app: asks the sync API to e-mail the account a link to the
 * desktop app, where the import runs, and reports the outcome to the listener.
 */
class QuickImportInteractor(
    private val promoEmailRepository: PromoEmailRepository,
    private val listener: Listener,
) {

    interface Listener {
        fun onIdle()
        fun onStepChanged(index: Int)
        fun onError(errorMessage: String)
        fun onReset()
        fun onDismiss()
    }

    suspend fun performImport() {
        val result = try {
            promoEmailRepository.sendQuickImportPromoEmail()
        } catch (e: CancellationException) {
            listener.onDismiss()
            throw e
        }
        when (result) {
            PromoEmailResult.Success -> listener.onIdle()
            is PromoEmailResult.Failed -> listener.onError(result.message)
            is PromoEmailResult.ThrottlingError -> listener.onError(message(R.string.promo_email_throttled, result.seconds))
            PromoEmailResult.NetworkError -> listener.onError(message(R.string.promo_email_network_error))
            // UnknownError and every Error share the generic message.
            PromoEmailResult.UnknownError, is PromoEmailResult.Error -> listener.onError(message(R.string.promo_email_unknown_error))
        }
    }
}
