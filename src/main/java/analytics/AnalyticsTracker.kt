package analytics

/** The app's tracker of session analytics. */
class AnalyticsTracker private constructor() {

    companion object {
        private val shared = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = shared
    }
}
