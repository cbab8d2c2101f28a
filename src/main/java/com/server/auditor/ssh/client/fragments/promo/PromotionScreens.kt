/*
 * Four pop-up pages drawn on the shared PromoScreen layout. Each page binds a Moxy presenter and
 * wires the layout's primary and secondary buttons to it in its setup callback. It then reacts to
 * the presenter's calls by changing the message text, the button or progress state, or by ending
 * the flow with a result code. The result code is what the caller sees: SnippetEditorScreen, for
 * one, goes on with its pending vault choice only on RESULT_OK. None of the pages keeps state of
 * its own beyond its presenter.
 */
package com.server.auditor.ssh.client.fragments.promo

import android.app.Activity
import androidx.core.view.isVisible
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.FreeOpenAiPromotionView
import com.server.auditor.ssh.client.contracts.MultikeyPromotionView
import com.server.auditor.ssh.client.contracts.ProgressView
import com.server.auditor.ssh.client.contracts.views.QuickImportDesktopPromoScreenView
import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo
import com.server.auditor.ssh.client.presenters.FreeOpenAiPromotionPresenter
import com.server.auditor.ssh.client.presenters.MultikeyPromotionPresenter
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter.PromoState
import com.server.auditor.ssh.client.presenters.UpdateInfoPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.ktx.moxyPresenter

/** The multikey promotion (NavigationPopUpWhenLargeActivity's MultikeyPromotionFlow). */
class MultikeyPromotionScreen : PromoScreen(), MultikeyPromotionView {
    private val presenter by moxyPresenter { MultikeyPromotionPresenter() }

    override fun initView() {
        views.show(R.string.multikey_promotion_title, R.string.multikey_promotion_message, R.string.promo_try_now, R.string.promo_maybe_later)
        views.primaryButton.setOnClickListener { presenter.onTryNowClicked() }
        views.secondaryButton.setOnClickListener { presenter.onMaybeLaterClicked() }
    }

    /** The snippet that opened the promotion goes on with its multikey item. */
    override fun navigateToTryNow() = finishFlow(Activity.RESULT_OK)

    /**
     * Maybe later ends with RESULT_CANCELED, so a caller such as SnippetEditorScreen keeps its
     * vault as it was.
     */
    override fun closePromotion() = finishFlow(Activity.RESULT_CANCELED)
}

/** The quick-import desktop promo: e-mails the account a link to import from the desktop app. */
class QuickImportDesktopPromoScreen : PromoScreen(), QuickImportDesktopPromoScreenView {
    private val presenter by moxyPresenter { QuickImportDesktopPromoScreenPresenter() }

    override fun showInitialState() {
        views.show(R.string.quick_import_title, R.string.quick_import_message, R.string.promo_send_link, R.string.onboarding_close)
        // Send link starts the import through the presenter, and the outcome comes back through
        // showButtonState and showPromoState.
        views.primaryButton.setOnClickListener { presenter.startImport() }
        views.secondaryButton.setOnClickListener { presenter.closeDialog() }
    }

    /**
     * showButtonState and updateButtonState do the same thing: both hand the ProgressButton state
     * to the layout's button.
     */
    override fun showButtonState(state: ProgressButton.ButtonState) = views.showButtonState(state)

    override fun updateButtonState(state: ProgressButton.ButtonState) = views.showButtonState(state)

    /**
     * Each state replaces only the message. Reset puts back the first page's text, and CustomError
     * shows the presenter's text as it is.
     */
    override fun showPromoState(state: PromoState) = when (state) {
        PromoState.Completed -> views.message.setText(R.string.promo_link_sent)
        PromoState.Dismissed -> views.message.setText(R.string.promo_link_stopped)
        PromoState.Reset -> views.message.setText(R.string.quick_import_message)
        is PromoState.CustomError -> views.message.text = state.errorMessage
    }

    /**
     * A dismissal ends with RESULT_CANCELED, while close ends with RESULT_OK.
     */
    override fun dismiss() = finishFlow(Activity.RESULT_CANCELED)

    override fun close() = finishFlow(Activity.RESULT_OK)
}

/** The free AI-feature promotion banner. */
class FreeOpenAiPromotionScreen : PromoScreen(), FreeOpenAiPromotionView {
    private val presenter by moxyPresenter { FreeOpenAiPromotionPresenter() }

    override fun initView() {
        views.show(R.string.free_ai_promotion_title, R.string.free_ai_promotion_message, R.string.promo_try_now, R.string.promo_not_now)
        // Both buttons go to setPromoActive, true for Try now and false for Not now, and the
        // presenter decides what the view shows next.
        views.primaryButton.setOnClickListener { presenter.setPromoActive(true) }
        views.secondaryButton.setOnClickListener { presenter.setPromoActive(false) }
    }

    override fun showTrialPeriod(period: SubscriptionPeriodInfo) {
        // Only a Days period is read, since the cast admits no other kind. With 14 days,
        // getQuantityString picks the plural form for 14 and fills in 14, and Try now is hidden.
        val days = (period as SubscriptionPeriodInfo.Days).count
        views.message.text = resources.getQuantityString(R.plurals.free_ai_promotion_trial, days, days)
        views.primaryButton.isVisible = false
    }

    override fun hidePromoBanner() = finishFlow(Activity.RESULT_CANCELED)

    /**
     * visibility is a View constant such as View.VISIBLE or View.GONE and applies to the whole
     * screen, unlike hidePromoBanner, which ends the flow.
     */
    override fun setPromoVisibility(visibility: Int) {
        requireView().visibility = visibility
    }

    override fun showStatus() = views.message.setText(R.string.free_ai_promotion_status)
}

/** The update-info progress page: follows a running sync. */
class UpdateInfoScreen : PromoScreen(), ProgressView {
    private val presenter by moxyPresenter { UpdateInfoPresenter() }

    /**
     * The buttons are set up only once the presenter reports done. Before that, showLoading and
     * hideLoading change only the progress indicator and the message.
     */
    override fun onDone() {
        views.show(R.string.update_info_title, R.string.update_info_message, R.string.update_info_refresh, R.string.onboarding_close)
        views.primaryButton.setOnClickListener { presenter.updateViewState() }
        views.secondaryButton.setOnClickListener { presenter.dismissDialog() }
    }

    override fun showLoading() {
        views.progress.isVisible = true
        views.message.setText(R.string.update_info_syncing)
    }

    override fun hideLoading() {
        views.progress.isVisible = false
        views.message.setText(R.string.update_info_up_to_date)
    }

    /**
     * Leaves the progress indicator as it is. hideProgress clears it without touching the message,
     * so an error text stays shown.
     */
    override fun showError() = views.message.setText(R.string.update_info_error)

    override fun hideProgress() {
        views.progress.isVisible = false
    }

    override fun showMessage(message: String) {
        views.message.text = message
    }
}
