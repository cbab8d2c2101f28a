/*
 * A plain result holder whose extra getters expose the same data under the names the sign-up flow
 * reads. attempts mirrors score, passwordErrors mirrors the warnings, and emailErrors is always
 * empty.
 */
package com.server.auditor.ssh.client.models

/**
 * A password's strength as the meter rates it: zxcvbn's score (0 to 4, the guesses it would take on
 * a log scale) and its feedback.
 */
class PasswordCheckResult(
    val score: Int = 0,
    val feedbackWarnings: List<String> = emptyList(),
    val feedbackSuggestions: List<String> = emptyList(),
) {
    /** The score, as the sign-up step counts it. */
    val attempts: Int
        get() = score

    val passwordErrors: List<String>
        get() = feedbackWarnings

    /** The meter gives no feedback on the e-mail itself. */
    val emailErrors: List<String>
        get() = emptyList()
}
