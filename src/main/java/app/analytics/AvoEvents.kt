package app.analytics

/** Values the analytics events carry. */
object AvoEvents {

    enum class ErrorType { SERIALIZATION_ERROR }

    enum class HostOrigin { HISTORY }

    enum class Screen { HISTORY }

    enum class LeakedState { YES, NO }

    /** Where the user was sent to choose a plan from. */
    enum class ChoosePlanSource { PROFILE_SCREEN_GO_PREMIUM }
}
