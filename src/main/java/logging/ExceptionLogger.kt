/*
 * Every entry point ends in one of two warning-level calls, so e, reportException and logException
 * behave as log(Throwable), and reportMessage as log(String). userId is volatile, so an id set on
 * one thread shows in reports from any other; before setUserId it prints as null.
 */
package logging

import android.util.Log

/**
 * Reports failures the app catches. No outside crash service exists here: each report goes to the
 * system log, tagged with the signed-in user's id when one is set.
 */
object ExceptionLogger {

    private const val TAG = "ExceptionLogger"

    @Volatile
    private var userId: Int? = null

    fun setUserId(id: Int) {
        userId = id
    }

    @JvmStatic
    fun log(message: String) {
        Log.w(TAG, "user=$userId: $message")
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        Log.w(TAG, "user=$userId", throwable)
    }

    @JvmStatic
    fun e(throwable: Throwable) = log(throwable)

    @JvmStatic
    fun reportException(throwable: Throwable) = log(throwable)

    @JvmStatic
    fun reportMessage(message: String) = log(message)

    @JvmStatic
    fun logException(throwable: Throwable) = log(throwable)
}
