package app.analytics

/** Values the analytics events carry. */
object AvoEvents {

    enum class ErrorType { SERIALIZATION_ERROR }

    enum class HostOrigin { HISTORY }

    enum class Screen { HISTORY }

    enum class LeakedState { YES, NO }

    enum class AuthMethod { EMAIL }

    enum class EventSource { STUDENT_SCREEN, INTRODUCTORY_OFFER, SEGMENTATION_ONBOARDING }
}
