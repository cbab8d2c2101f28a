/*
 * Shows the two free-trial offers, loads them from the billing manager, and carries the chosen
 * trial through purchase or restore to verification with the billing API. Button clicks go to the
 * presenter, which answers through view methods such as buySubscription and restoreSubscription;
 * these do the store or network work and report the outcome back to the presenter. Loaded products
 * are kept in products, which buySubscription reads, so a purchase needs a successful loadOffers
 * first. A retry from the service-unavailable page arrives through the back-stack saved state and
 * reloads the offers.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingApiClient
import com.server.auditor.ssh.client.billing.BillingSubscriptionType
import com.server.auditor.ssh.client.billing.ProSubscriptionType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferPresenter
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import coroutines.launch
import di.AppServiceLocator.INSTANCE as ServiceLocator
import java.text.DateFormat
import java.util.Calendar
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The introductory offer page: the Pro plan's annual and monthly free trials at the store's prices.
 * The store work (products, purchase, restore) runs here; the API verifies a purchase.
 */
class IntroductoryOfferScreen : MvpAppCompatFragment(R.layout.introductory_offer_screen), IntroductoryOfferView {

    private val presenter by moxyPresenter { IntroductoryOfferPresenter() }
    private val billingManager by lazy { ServiceLocator.billingManager }
    private val billingApiClient by lazy { BillingApiClient(ServiceLocator.syncApiClientFactory, ServiceLocator.primaryDispatcher) }
    /**
     * Filled only when both trial offers were found. While it is empty, initView loads the offers
     * and buySubscription falls back to the promo.
     */
    private var products: Map<ProSubscriptionType, ProductDetails> = emptyMap()
    /**
     * Held so that repeated show calls don't stack dialogs and so the dialog can be dismissed when
     * the view goes away.
     */
    private var processingDialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.annual_offer_button).setOnClickListener { presenter.checkAnnualTrial() }
        view.findViewById<View>(R.id.monthly_offer_button).setOnClickListener { presenter.checkMonthlyTrial() }
        view.findViewById<View>(R.id.start_trial_button).setOnClickListener { presenter.showSubscriptionForTrialType() }
        view.findViewById<View>(R.id.restore_button).setOnClickListener { presenter.showTrialOfferScreen() }
        view.findViewById<View>(R.id.support_button).setOnClickListener { presenter.showTrialError() }
        view.findViewById<View>(R.id.skip_button).setOnClickListener { presenter.setTrialLoadingOff() }
    }

    override fun initView() = launch {
        // Without a current back-stack entry there is nowhere for a retry result to arrive, and
        // initView returns before loading anything.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return@launch
        savedStateHandle.getLiveData<Any?>(SERVICE_UNAVAILABLE_RETRY_KEY).observe(viewLifecycleOwner) {
            // Removing the key consumes the retry result, so each retry leads to one reload.
            savedStateHandle.remove<Any?>(SERVICE_UNAVAILABLE_RETRY_KEY)
            loadOffers()
        }
        // Offers already held from an earlier load are not fetched again when the view is set up
        // anew.
        if (products.isEmpty()) loadOffers()
    }

    private fun loadOffers() = launch {
        val offers = billingManager.fetchProOffers()
        // Only the first offer of each product is used. A missing product, a null offer list or an
        // empty one all leave the value null.
        val annual = offers?.get(ProSubscriptionType.AnnualFreeTrial)?.subscriptionOfferDetails?.firstOrNull()
        val monthly = offers?.get(ProSubscriptionType.MonthlyFreeTrial)?.subscriptionOfferDetails?.firstOrNull()
        // Both trials must be present. If either is missing, products keeps its old value and the
        // presenter shows the promo instead.
        if (annual == null || monthly == null) {
            presenter.showTrialPromo()
        } else {
            products = offers
            presenter.loadOfferDetails(annual, monthly)
        }
    }

    override fun selectIntroductoryOffer(offer: IntroductoryOfferPresenter.TrialType) = launch {
        // Both radio buttons are set from the same value, so at most one ends up checked. The view
        // may already be gone when this runs, which is why the lookups use safe calls.
        view?.findViewById<RadioButton>(R.id.annual_offer_button)?.isChecked = offer is IntroductoryOfferPresenter.TrialType.AnnualFreeTrial
        view?.findViewById<RadioButton>(R.id.monthly_offer_button)?.isChecked = offer is IntroductoryOfferPresenter.TrialType.MonthlyFreeTrial
    }

    override fun updateAnnualIntroductoryOfferButton(trialDays: Int, price: String, roundedPrice: String) = launch {
        requireView().findViewById<TextView>(R.id.annual_offer_button).text =
            getString(R.string.introductory_offer_annual, trialDays, price, roundedPrice)
    }

    override fun updateMonthlyIntroductoryOfferButton(trialDays: Int, price: String) = launch {
        requireView().findViewById<TextView>(R.id.monthly_offer_button).text =
            getString(R.string.introductory_offer_monthly, trialDays, price)
    }

    override fun updatePaymentChargeInfo(calendar: Calendar) = launch {
        // The date is formatted with the long date style in the default locale and then placed
        // into the charge-info string.
        requireView().findViewById<TextView>(R.id.payment_charge_info).text =
            getString(R.string.payment_charge_until_info, DateFormat.getDateInstance(DateFormat.LONG).format(calendar.time))
    }

    override fun showProcessingPurchaseDialog() = launch {
        // The check isShowing != true holds both when no dialog exists yet and when the last one
        // was dismissed.
        if (processingDialog?.isShowing != true) {
            processingDialog = MaterialAlertDialogBuilder(requireContext()).setMessage(R.string.processing_continuation_title)
                .setCancelable(false).show()
        }
    }

    override fun hideProcessingPurchaseDialog() = launch {
        processingDialog?.dismiss()
    }

    override fun buySubscription(subscription: BillingSubscriptionType.Pro) = launch {
        // A trial type with no loaded product sends the user to the promo instead of starting a
        // purchase.
        val product = products[subscription.type] ?: return@launch presenter.showTrialPromo()
        // A null from purchase (no purchase made) is reported as an empty action. Otherwise the
        // purchase goes on to acknowledge.
        billingManager.purchase(requireActivity(), product)?.let(::acknowledge) ?: presenter.onEmptyAction()
    }

    private fun acknowledge(purchase: Purchase) =
        presenter.acknowledgePurchase(AcknowledgeSubscriptionInfo(purchase.products.first(), purchase.purchaseToken))

    override fun restoreSubscription() = launch {
        // Only the first purchase the store returns is restored. An empty list shows the
        // expired-trial state.
        billingManager.fetchPurchases().firstOrNull()?.let(::acknowledge) ?: presenter.showTrialExpired()
    }

    override fun acknowledgePurchasedSubscription(info: AcknowledgeSubscriptionInfo) = launch {
        // When the API confirms the subscription, the flow continues as a skipped trial. A false
        // result shows the expired-trial state.
        if (billingApiClient.acknowledgeSubscription(info)) presenter.onTrialSkipped() else presenter.showTrialExpired()
    }

    override fun showCantRestoreSubscriptionErrorMessage() = launch {
        Snackbar.make(requireView(), R.string.introductory_offer_cant_restore, Snackbar.LENGTH_LONG).show()
    }

    /** The store can't be reached: the service-unavailable page, whose retry asks the store again. */
    override fun showBillingServicesUnavailableMessage() = launch {
        findNavController().navigate(R.id.action_to_service_unavailable_screen)
    }

    override fun openSupportSitePage() = launch {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.support_site_url))))
    }

    override fun navigateToBeforeSurveyScreen(beforeSurvey: Boolean) = launch {
        findNavController().navigate(R.id.action_to_before_survey_screen, bundleOf("introductoryOfferGranted" to null))
    }

    override fun navigateToCongratulationsScreen(calendar: Calendar) = launch {
        // The congratulations screen receives the calendar wrapped as a purchased grant under the
        // introductoryOfferGranted argument.
        findNavController().navigate(
            R.id.action_to_congratulations_screen,
            bundleOf("introductoryOfferGranted" to IntroductoryOfferGranted.Purchased(calendar))
        )
    }

    override fun onDestroyView() {
        // The dialog is non-cancelable, so it is dismissed here before the view goes, rather than
        // left outliving its window.
        processingDialog?.dismiss()
        super.onDestroyView()
    }

    private companion object {
        /**
         * This must equal the key the service-unavailable page writes; otherwise its retry would
         * never reach this screen.
         */
        const val SERVICE_UNAVAILABLE_RETRY_KEY = "INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY"
    }
}
