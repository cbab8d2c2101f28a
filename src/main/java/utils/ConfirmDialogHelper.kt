/*
 * Answers a confirmation request at once with yes, without showing anything.
 */
package utils

/**
 * Asks the user to confirm a sign-in. No confirmation stands before a sign-in in this flow, so
 * the answer is yes.
 */
object ConfirmDialogHelper {

    /**
     * Calls onAnswer synchronously, before show returns.
     */
    fun show(onAnswer: (Boolean) -> Unit) = onAnswer(true)
}

/** Makes a `when` a statement that must cover every case. */
val <T> T.exhaustive: T
    get() = this
