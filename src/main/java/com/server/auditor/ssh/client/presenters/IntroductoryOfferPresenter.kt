/*
 * Presenter for the introductory trial offer screen, built on Moxy, that turns Play Billing
 * subscription offers into trial lengths and formatted prices for the view. loadOfferDetails
 * caches the annual and monthly offers and pushes their button texts. checkAnnualTrial and
 * checkMonthlyTrial then set the shared trialType from those cached offers. trialType later
 * decides the subscription that is bought, the trial period sent to analytics and the end date
 * shown on the congratulations screen. If loadOfferDetails has not yet run, the trial lengths fall
 * back to 14 and 3 days.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import app.analytics.AvoEvents
import com.android.billingclient.api.ProductDetails
import com.server.auditor.ssh.client.app.TermiusStorage as SessionStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingSubscriptionType
import com.server.auditor.ssh.client.billing.ProSubscriptionType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferView
import com.server.auditor.ssh.client.navigation.PriceFormatter
import pricing.PriceCalculator
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class IntroductoryOfferPresenter: MvpPresenter<IntroductoryOfferView>() {

    private val session = SessionStorage.getInstance()
    private val analytics = AvoAnalytics.getInstance()
    /**
     * Starts as an annual trial of 14 days until one of the check methods replaces it.
     */
    private var trialType: TrialType = TrialType.AnnualFreeTrial()

    /**
     * The format locale is read once, on the first price display, and reused for every later
     * currency symbol.
     */
    private val locale: Locale by lazy { defaultLocale() }

    /**
     * Both offers stay null until loadOfferDetails runs; the check methods use default day counts
     * while they are null.
     */
    private var annualOfferDetails: ProductDetails.SubscriptionOfferDetails? = null
    private var monthlyOfferDetails: ProductDetails.SubscriptionOfferDetails? = null

    override fun attachView(view: IntroductoryOfferView) {
        super.attachView(view)

        // This runs on every attach, not only the first, so a recreated view gets the current
        // selection again.
        viewState.selectIntroductoryOffer(trialType)
    }

    private fun defaultLocale(): Locale {
        return Locale.getDefault(Locale.Category.FORMAT)
    }

    /**
     * The trial phase is the first phase priced at zero micros, and the paid phase is always the
     * last one. For example, phases [free for 14 days, paid yearly] give trialDays from the first
     * phase and prices from the second. With no free phase, trialDays is 0, and an empty phase
     * list makes last() throw.
     */
    private fun showAnnualOfferPrices(details: ProductDetails.SubscriptionOfferDetails) {
        annualOfferDetails = details

        val phases = details.pricingPhases.pricingPhaseList
        val trialPhase = phases.find { it.priceAmountMicros == 0L }
        val paidPhase = phases.last()

        @Suppress("CascadeIf")
        val trialDays = if (trialPhase != null) {
            PriceCalculator.getTrialDays(trialPhase)
        } else {
            0
        }

        val paidPhasePrice = PriceCalculator.getPriceAmount(paidPhase)
        val paidPhasePriceCurrencyCode = Currency.getInstance(paidPhase.priceCurrencyCode)
        val basicPriceCurrencySymbol = paidPhasePriceCurrencyCode.getSymbol(locale)
        val currentPriceFormattedCorrect = PriceFormatter.format(basicPriceCurrencySymbol, PriceCalculator.getPriceString(paidPhase))
        // Unlike the monthly button, the annual button also gets the paid price after
        // PriceCalculator.roundPrice, formatted for the same currency and symbol.
        val roundedBasicPriceCurrencyFormatted = PriceFormatter.format(basicPriceCurrencySymbol, PriceCalculator.formatPrice(paidPhasePriceCurrencyCode, PriceCalculator.roundPrice(paidPhasePrice)))

        viewState.updateAnnualIntroductoryOfferButton(trialDays, currentPriceFormattedCorrect, roundedBasicPriceCurrencyFormatted)
    }

    /**
     * This uses the same phase selection as the annual offer but sends only the exact paid price.
     */
    private fun showMonthlyOfferPrice(details: ProductDetails.SubscriptionOfferDetails) {
        monthlyOfferDetails = details

        val phases = details.pricingPhases.pricingPhaseList
        val trialPhase = phases.find { it.priceAmountMicros == 0L }
        val paidPhase = phases.last()

        @Suppress("CascadeIf")
        val trialDays = if (trialPhase != null) {
            PriceCalculator.getTrialDays(trialPhase)
        } else {
            0
        }

        val paidPhasePriceCurrencyCode = Currency.getInstance(paidPhase.priceCurrencyCode)
        val basicPriceCurrencySymbol = paidPhasePriceCurrencyCode.getSymbol(locale)
        val currentPriceFormattedCorrect = PriceFormatter.format(basicPriceCurrencySymbol, PriceCalculator.getPriceString(paidPhase))

        viewState.updateMonthlyIntroductoryOfferButton(trialDays, currentPriceFormattedCorrect)
    }

    fun onEmptyAction() = Unit

    /**
     * The charge date is today plus the trial days. For example, a free phase of 7 days gives a
     * charge date one week from now, and with no cached offer the default of 14 days applies.
     */
    fun checkAnnualTrial() {
        presenterScope.launch {
            trialType = TrialType.AnnualFreeTrial(
                trialDays = annualOfferDetails?.pricingPhases?.pricingPhaseList?.find {
                    it.priceAmountMicros == 0L
                }?.let { PriceCalculator.getTrialDays(it) } ?: 14
            )
            Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, trialType.trialDays)
            }.also {
                viewState.updatePaymentChargeInfo(it)
            }
        }
    }

    /**
     * The monthly default is 3 days when no offer is cached or the offer has no zero-priced phase.
     */
    fun checkMonthlyTrial() {
        presenterScope.launch {
            trialType = TrialType.MonthlyFreeTrial(
                trialDays = monthlyOfferDetails?.pricingPhases?.pricingPhaseList?.find {
                    it.priceAmountMicros == 0L
                }?.let { PriceCalculator.getTrialDays(it) } ?: 3
            )
            Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, trialType.trialDays)
            }.also {
                viewState.updatePaymentChargeInfo(it)
            }
        }
    }

    fun showTrialPromo() {
        presenterScope.launch {
            viewState.showBillingServicesUnavailableMessage()
        }
    }

    /**
     * Caching the offers here is what lets the check methods read the real trial lengths later.
     */
    fun loadOfferDetails(proAnnualOfferDetails: ProductDetails.SubscriptionOfferDetails, proMonthlyOfferDetails: ProductDetails.SubscriptionOfferDetails) {
        presenterScope.launch {
            showAnnualOfferPrices(proAnnualOfferDetails)
            showMonthlyOfferPrice(proMonthlyOfferDetails)
        }
    }

    fun showTrialOfferScreen() {
        presenterScope.launch {
            viewState.showProcessingPurchaseDialog()
            viewState.restoreSubscription()
        }
    }

    /**
     * The trial period logged is whatever trialType holds at this call, so it reflects the last
     * check method called.
     */
    fun acknowledgePurchase(purchasedSubscription: AcknowledgeSubscriptionInfo) {
        presenterScope.launch {
            analytics.trackTrialStarted(
                email = session.apiKey?.username,
                eventSource = AvoEvents.EventSource.INTRODUCTORY_OFFER,
                authMethod = AvoEvents.AuthMethod.EMAIL,
                fromPlay = true,
                trialPeriod = trialType.trialDays.toString()
            )

            viewState.showProcessingPurchaseDialog()
            viewState.acknowledgePurchasedSubscription(purchasedSubscription)
        }
    }

    /**
     * onTrialDismissed, onTrialSkipped and onTrialRetry all do the same thing: hide the dialog,
     * then show the end date.
     */
    fun onTrialDismissed() {
        presenterScope.launch {
            viewState.hideProcessingPurchaseDialog()
            showTrialEndDate()
        }
    }

    fun onTrialSkipped() {
        presenterScope.launch {
            viewState.hideProcessingPurchaseDialog()
            showTrialEndDate()
        }
    }

    fun showTrialError() {
        presenterScope.launch {
            viewState.openSupportSitePage()
        }
    }

    fun showTrialExpired() {
        presenterScope.launch {
            viewState.hideProcessingPurchaseDialog()
            viewState.showCantRestoreSubscriptionErrorMessage()
        }
    }

    fun onTrialRetry() {
        presenterScope.launch {
            viewState.hideProcessingPurchaseDialog()
            showTrialEndDate()
        }
    }

    fun setTrialLoadingOn() {
        presenterScope.launch {
            // The flag passed on is true here and false in setTrialLoadingOff.
            viewState.navigateToBeforeSurveyScreen(true)
        }
    }

    fun setTrialLoadingOff() {
        presenterScope.launch {
            viewState.navigateToBeforeSurveyScreen(false)
        }
    }

    /**
     * TrialType is sealed, so this when covers both cases without an else branch.
     */
    fun showSubscriptionForTrialType() {
        presenterScope.launch {
            viewState.buySubscription(
                when (trialType) {
                    is TrialType.AnnualFreeTrial -> BillingSubscriptionType.Pro(ProSubscriptionType.AnnualFreeTrial)
                    is TrialType.MonthlyFreeTrial -> BillingSubscriptionType.Pro(ProSubscriptionType.MonthlyFreeTrial)
                }
            )
        }
    }

    /**
     * The end date is computed from the current time each call, so it moves forward if called
     * later.
     */
    private fun showTrialEndDate() {
        Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, trialType.trialDays)
        }.also {
            viewState.navigateToCongratulationsScreen(it)
        }
    }

    /**
     * Moxy calls this once per presenter instance, so the screen-opened event is logged once and
     * not on every re-attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()
        analytics.trackIntroductoryOfferScreenOpened()
    }

    /**
     * Only the annual subtype has a default length; a monthly trial must always be given its day
     * count.
     */
    sealed class TrialType(private val days: Int) {
        abstract val trialDays: Int

        data class AnnualFreeTrial(override val trialDays: Int = 14) : TrialType(trialDays)
        data class MonthlyFreeTrial(override val trialDays: Int) : TrialType(trialDays)
    }

    companion object
}
