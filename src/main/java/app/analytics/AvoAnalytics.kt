/*
 * Every public tracking method turns its arguments into one event string and appends it to an
 * in-memory list, and events hands back a copy. Access to the list is synchronized, so calls from
 * several threads keep each event whole and in order. All four companion accessors return the same
 * object, so every caller's events share one list. A few helpers only build strings for callers
 * and record nothing.
 */
package app.analytics

import com.server.auditor.ssh.client.models.account.AppleSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.GoogleSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel

/**
 * The app's analytics facade. No outside analytics service exists here: each event is recorded
 * locally, in the order it was tracked.
 */
class AvoAnalytics private constructor() {

    private val recorded = mutableListOf<String>()

    /**
     * The snapshot is taken under the lock, so later tracking doesn't change a list that was
     * already returned.
     */
    val events: List<String>
        get() = synchronized(recorded) { recorded.toList() }

    /**
     * Every tracking method ends here, and this lock is the same one that events uses.
     */
    private fun track(event: String) {
        synchronized(recorded) { recorded.add(event) }
    }

    fun shellDeepLinksTaped() = track("Shell Deep Links Taped")

    fun identify(userId: String) = track("Identify $userId")

    fun setTeamId(teamId: Int) = track("Team Id $teamId")

    fun setEnterpriseId(enterpriseId: Int) = track("Enterprise Id $enterpriseId")

    fun clearEnterpriseId() = track("Enterprise Id cleared")

    fun trackWaitingForAccessOpened() = track("Waiting For Access Opened")

    fun trackSnippetDeleted(count: Int, errorType: String) = track("Snippet Deleted $count $errorType")

    /**
     * The string form of each AvoEvents value is appended, here and in the methods below.
     */
    fun trackHostCreation(origin: AvoEvents.HostOrigin) = track("Host Creation $origin")

    fun trackSelection(screen: AvoEvents.Screen) = track("Selection $screen")

    fun trackRatePressed() = track("Rate Pressed")

    fun trackPasswordChecked(leaked: AvoEvents.LeakedState) = track("Password Checked $leaked")

    fun sendWelcomeScreenShown() = track("Welcome Screen Shown")

    /**
     * The page number follows a colon: page 2 records "Onboarding Page Viewed: 2".
     */
    fun sendOnboardingPageViewed(page: Int) = track("Onboarding Page Viewed: $page")

    // Sign-in
    fun trackOpened() = track("Sign In Chooser Opened")

    fun refresh() = track("Sign In Options Refreshed")

    fun setAuthMethod(method: AvoEvents.AuthMethod) = track("Auth Method $method")

    /**
     * Records nothing; it returns the runtime class's simple name, which a caller can pass to
     * trackSignInScreen.
     */
    fun signInScreenParams(authentication: AuthenticationModel): String = authentication.javaClass.simpleName

    fun trackSignInScreen(params: String) = track("Sign In Screen $params")

    fun trackError(error: String) = track("Sign In Error $error")

    /**
     * Only the two single sign-on models get a name; every other AuthenticationModel gives null.
     */
    fun getFederatedServiceName(authentication: AuthenticationModel): String? = when (authentication) {
        is GoogleSingleSignOnAuthentication -> "google"
        is AppleSingleSignOnAuthentication -> "apple"
        else -> null
    }

    fun trackLogin(email: String, plan: UserPlanModel, federatedServiceName: String?) =
        track("Login $email ${plan.planType} ${federatedServiceName.orEmpty()}".trim())

    fun trackReloginStarted() = track("Relogin Started")

    fun trackReloginFailed() = track("Relogin Failed")

    fun trackReloginSucceeded() = track("Relogin Succeeded")

    fun onConfirmLogoutShown() = track("Confirm Logout Shown")
    fun trackEnableSharingScreenShown() = track("Enable Sharing Screen Shown")
    fun sendAwsImportViewBucketsEvent() = track("AWS Import View Buckets")

    fun sendAwsImportSuccessEvent() = track("AWS Import Success")

    /**
     * A null message is written as the text null.
     */
    fun sendAwsImportFailureEvent(message: String?) = track("AWS Import Failure: $message")
    fun trackIntroductoryOfferScreenOpened() = track("Introductory Offer Screen Opened")

    /**
     * The type is written through its string form, and null as null.
     */
    fun trackAppUsageType(type: Any?) = track("App Usage Type $type")

    fun clearAppUsageType() = track("App Usage Type cleared")

    fun trackManageDevicesSurveyAnswered(answer: Any) = track("Manage Devices Survey Answered $answer")

    fun trackManageDevicesSurveySkipped() = track("Manage Devices Survey Skipped")

    fun sendNeededToolsSurveyCompletedEvent(answer: Any) = track("Needed Tools Survey Completed $answer")

    fun sendNeededToolsSurveySkippedEvent() = track("Needed Tools Survey Skipped")

    fun trackStudentOfferScreenShown() = track("Student Offer Screen Shown")

    fun trackEducationOfferRetried() = track("Education Offer Retried")

    /**
     * fromPlay chooses between Play and API, and "days" follows the period: a trialPeriod of "7"
     * ends the event with "7 days".
     */
    fun trackTrialStarted(
        email: String?,
        eventSource: AvoEvents.EventSource,
        authMethod: AvoEvents.AuthMethod,
        fromPlay: Boolean,
        trialPeriod: String,
    ) = track("Trial Started $email $eventSource $authMethod ${if (fromPlay) "Play" else "API"} $trialPeriod days")
    /**
     * AnalyticsTracker also calls this, so every onboarding step is stored as "Sync Onboarding "
     * followed by the step.
     */
    fun trackSyncOnboarding(step: String) = track("Sync Onboarding $step")

    /**
     * Records a view of the team presence screen; the method name itself names no screen.
     */
    fun trackScreen() = track("Team Presence Screen Viewed")

    fun setSessionId(sessionId: String) = track("Session Id $sessionId")

    fun markPromoShown() = track("Quick Import Promo Shown")

    fun markImportStarted() = track("Quick Import Started")

    fun trackPortForwardingWizard(step: String) = track("Port Forwarding Wizard $step")
    // Two-factor setup
    fun sendChooseTwoFactorProviderScreenViewed() = track("Choose Two Factor Provider Screen Viewed")

    fun sendTwoFactorProviderSelected(id: Long) = track("Two Factor Provider Selected $id")

    fun trackEnterPhoneScreen() = track("Enter Phone Screen")

    // Sign-up
    fun authTypeOf(authentication: AuthenticationModel): String = getFederatedServiceName(authentication) ?: "email"

    /**
     * Records nothing; it builds a name from the code, so 3 gives "action_3".
     */
    fun actionNameOf(actionCode: Int): String = "action_$actionCode"

    fun trackScreenOpened(authType: String) = track("Sign Up Password Screen $authType")

    /**
     * Records the sign-up with all five values separated by spaces, the demo flag written as true
     * or false.
     */
    fun trackSignUp(email: String, action: String, authType: String, isDemoOrganization: Boolean, trialPeriod: String) =
        track("Sign Up $email $action $authType $isDemoOrganization $trialPeriod")
    fun trackExpiredScreen() = track("Expired Screen Shown")

    fun trackUpgradeClick() = track("Upgrade Clicked")

    fun trackScreenShown() = track("Team Expired Screen Shown")

    fun trackTeamInfoRequested() = track("Team Info Requested")

    fun onTeamOwnerSet(teamId: Int) = track("Team Owner Set $teamId")

    fun onTeamOwnerUnset() = track("Team Owner Unset")

    fun trackAwsConnectionStarted() = track("AWS Connection Started")

    fun trackAwsConnectionSucceeded() = track("AWS Connection Succeeded")

    fun trackAwsConnectionFailed(reason: String) = track("AWS Connection Failed: $reason")
    // SSH keys: the editors and the key's host selector
    fun close() = track("Host Selector Closed")

    fun startEditSession() = track("Key Edit Session Started")

    /**
     * Records the flag as true or false; no editing state is kept here.
     */
    fun setKeyEditing(editing: Boolean) = track("Key Editing $editing")

    fun setKeyChanged(changed: Boolean) = track("Key Changed $changed")

    /**
     * The three values follow in the order option, screen, item, while trackCertificateAdded below
     * puts the item before the screen.
     */
    fun trackAddKey(option: AvoEvents.AddKeyOption, screen: AvoEvents.KeyScreen, item: AvoEvents.KeychainItem) =
        track("Add Key $option $screen $item")

    fun trackCertificateAdded(item: AvoEvents.KeychainItem, screen: AvoEvents.KeyScreen) = track("Certificate Added $item $screen")

    companion object {
        private val shared = AvoAnalytics()

        @JvmStatic
        fun getInstance(): AvoAnalytics = shared

        @JvmStatic
        fun getApi(): AvoAnalytics = shared

        @JvmStatic
        fun teamAnalytics(): AvoAnalytics = shared

        val avo: AvoAnalytics
            get() = shared
    }
}
