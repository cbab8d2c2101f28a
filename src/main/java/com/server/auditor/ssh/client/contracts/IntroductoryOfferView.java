/*
 * Commands a presenter sends to the offer page. They cover the trial choice between
 * IntroductoryOfferPresenter.TrialType values, the button texts built from trial days and store
 * prices, and the date of the first charge. They also cover a processing dialog, the store calls
 * themselves, and the way on to the survey or the congratulations screen.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;
import com.server.auditor.ssh.client.billing.BillingSubscriptionType;
import com.server.auditor.ssh.client.presenters.IntroductoryOfferPresenter;

import java.util.Calendar;

import moxy.MvpView;

/**
 * The introductory offer page: the annual and monthly free trials with their store prices, and the
 * store actions (buy, restore, acknowledge a purchase) that the screen carries out.
 */
public interface IntroductoryOfferView extends MvpView {
    void initView();

    void selectIntroductoryOffer(IntroductoryOfferPresenter.TrialType offer);

    /**
     * The annual button takes two price strings, the price and a rounded one, while the monthly
     * button takes a single price.
     */
    void updateAnnualIntroductoryOfferButton(int trialDays, String price, String roundedPrice);

    void updateMonthlyIntroductoryOfferButton(int trialDays, String price);

    void updatePaymentChargeInfo(Calendar calendar);

    void showProcessingPurchaseDialog();

    void hideProcessingPurchaseDialog();

    void buySubscription(BillingSubscriptionType.Pro subscription);

    void acknowledgePurchasedSubscription(AcknowledgeSubscriptionInfo info);

    void restoreSubscription();

    void showCantRestoreSubscriptionErrorMessage();

    void showBillingServicesUnavailableMessage();

    void openSupportSitePage();

    void navigateToBeforeSurveyScreen(boolean beforeSurvey);

    void navigateToCongratulationsScreen(Calendar calendar);
}
