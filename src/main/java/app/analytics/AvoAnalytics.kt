package app.analytics

/**
 * The app's analytics facade. No outside analytics service exists here: each event is recorded
 * locally, in the order it was tracked.
 */
class AvoAnalytics private constructor() {

    private val recorded = mutableListOf<String>()

    val events: List<String>
        get() = synchronized(recorded) { recorded.toList() }

    private fun track(event: String) {
        synchronized(recorded) { recorded.add(event) }
    }

    fun shellDeepLinksTaped() = track("Shell Deep Links Taped")

    fun identify(userId: String) = track("Identify $userId")

    fun setTeamId(teamId: Int) = track("Team Id $teamId")

    fun setEnterpriseId(enterpriseId: Int) = track("Enterprise Id $enterpriseId")

    fun clearEnterpriseId() = track("Enterprise Id cleared")

    fun trackSnippetDeleted(count: Int, errorType: String) = track("Snippet Deleted $count $errorType")

    fun trackHostCreation(origin: AvoEvents.HostOrigin) = track("Host Creation $origin")

    fun trackSelection(screen: AvoEvents.Screen) = track("Selection $screen")

    fun trackPasswordChecked(leaked: AvoEvents.LeakedState) = track("Password Checked $leaked")

    fun sendWelcomeScreenShown() = track("Welcome Screen Shown")

    fun sendOnboardingPageViewed(page: Int) = track("Onboarding Page Viewed: $page")

    fun trackExpiredScreen() = track("Expired Screen Shown")

    fun trackUpgradeClick() = track("Upgrade Clicked")

    fun trackScreenShown() = track("Team Expired Screen Shown")

    fun trackTeamInfoRequested() = track("Team Info Requested")

    companion object {
        private val shared = AvoAnalytics()

        @JvmStatic
        fun getInstance(): AvoAnalytics = shared

        val avo: AvoAnalytics
            get() = shared
    }
}
