/*
 * Builds Material snackbars on a view from a string resource or from text, optionally tinting the
 * background with an error or success colour. The make variants return plain snackbars. success
 * and error resolve the resource and go through the tinted builders. Nothing here calls show, so
 * callers show the result themselves.
 */
package utils

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R

/**
 * Builds the app's snackbars.
 */
object SnackbarHelper {

    /**
     * The resource is resolved with the given context, not the view's.
     */
    fun make(context: Context, view: View, messageRes: Int, duration: Int): Snackbar =
        Snackbar.make(view, context.getString(messageRes), duration)

    fun makeMessage(context: Context, view: View, message: String, duration: Int): Snackbar =
        Snackbar.make(view, message, duration)

    /**
     * Uses the sign_in_error colour, a different resource from the snackbar_error tint of
     * makeErrorSnackbar.
     */
    fun makeError(context: Context, view: View, message: String, duration: Int): Snackbar =
        Snackbar.make(view, message, duration)
            .setBackgroundTint(context.getColor(com.server.auditor.ssh.client.R.color.sign_in_error))
    fun makeSnackbar(context: Context, view: View, text: String, duration: Int): Snackbar =
        Snackbar.make(view, text, duration)

    fun makeErrorSnackbar(context: Context, view: View, text: String, duration: Int): Snackbar =
        makeSnackbar(context, view, text, duration).setBackgroundTint(context.getColor(R.color.snackbar_error))

    fun makeSuccessSnackbar(context: Context, view: View, text: String, duration: Int): Snackbar =
        makeSnackbar(context, view, text, duration).setBackgroundTint(context.getColor(R.color.snackbar_success))
    fun make(context: Context, view: View, message: String, duration: Int): Snackbar = Snackbar.make(view, message, duration)

    fun success(context: Context, view: View, messageRes: Int, duration: Int) = makeSuccessSnackbar(context, view, context.getString(messageRes), duration)

    fun error(context: Context, view: View, messageRes: Int, duration: Int) = makeErrorSnackbar(context, view, context.getString(messageRes), duration)
}
