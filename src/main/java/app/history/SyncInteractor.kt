package app.history

import app.sync.PromoEmailSender
import app.sync.PromoEmailSender.SendPromoResult
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs the back-up & sync desktop step: asks the sync API to e-mail the account a link to the
 * desktop app, and reports the outcome to the listener.
 */
class SyncInteractor(
    private val promoEmailSender: PromoEmailSender,
    private val listener: SyncListener,
) {

    interface SyncListener {
        fun onSyncProgress(progress: Int)
        fun onSyncError(errorMessage: String)
        fun onSyncIdle()
        fun onSyncDone()
        fun onSyncAborted()
    }

    suspend fun sync() {
        listener.onSyncProgress(0)
        val result = try {
            promoEmailSender.sendPromoEmail()
        } catch (e: CancellationException) {
            listener.onSyncAborted()
            throw e
        }
        when (result) {
            SendPromoResult.Success -> listener.onSyncDone()
            is SendPromoResult.Failed -> listener.onSyncError(result.message)
            is SendPromoResult.ThrottlingError -> listener.onSyncError(message(R.string.promo_email_throttled, result.seconds))
            SendPromoResult.NetworkError -> listener.onSyncError(message(R.string.promo_email_network_error))
            SendPromoResult.UnknownError, is SendPromoResult.Error -> listener.onSyncError(message(R.string.promo_email_unknown_error))
        }
    }
}

/** A promo e-mail outcome's message, in the app's language. */
internal fun message(id: Int, vararg args: Any): String =
    TermiusApplication.getTermiusAppContext().getString(id, *args)
