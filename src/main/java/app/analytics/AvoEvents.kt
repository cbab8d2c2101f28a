/*
 * Groups the fixed value sets that analytics events can carry, one nested enum per set, with no
 * state or behavior of its own; most sets hold a single constant, while ChoosePlanSource lists
 * twelve screens and features that can lead a user to the plan choice.
 */
package app.analytics

/** Values the analytics events carry. */
object AvoEvents {

    enum class ErrorType { SERIALIZATION_ERROR }

    enum class HostOrigin { HISTORY }

    enum class Screen { HISTORY }

    enum class LeakedState { YES, NO }

    /** Where the user came from to the plan choice. */
    enum class ChoosePlanSource {
        STARTUP_SNIPPET, AGENT_FORWARDING_SCREEN, PROXIES_SCREEN, HOST_CHAINING_SCREEN, CERTIFICATE, PATTERN_LOCK_SCREEN,
        TRY_PREMIUM_SCREEN, SYNCHRONIZATION_SCREEN, SERIAL, ENVIRONMENT_VARIABLES_SCREEN, SNIPPETS_MULTI_EXEC,
        PROFILE_SCREEN_GO_PREMIUM,
    }

    enum class AuthMethod { EMAIL }

    enum class EventSource { STUDENT_SCREEN, INTRODUCTORY_OFFER, SEGMENTATION_ONBOARDING }

    enum class AddKeyOption { IMPORT, PASTE }

    enum class KeyScreen { EDIT_KEY_SCREEN }

    enum class KeySource { PASTED, IMPORTED }

    enum class KeychainItem { SSH_CERTIFICATE }
}
