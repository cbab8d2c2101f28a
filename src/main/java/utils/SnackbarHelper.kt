package utils

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Builds the app's snackbars.
 */
object SnackbarHelper {

    fun make(context: Context, view: View, messageRes: Int, duration: Int): Snackbar =
        Snackbar.make(view, context.getString(messageRes), duration)

    fun make(context: Context, view: View, message: String, duration: Int): Snackbar = Snackbar.make(view, message, duration)
}
