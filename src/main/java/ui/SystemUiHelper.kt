/*
 * Keeps the activity given to attachTo and, on apply, shows its system bars. apply does nothing
 * before attachTo has run, or when the activity has no window.
 */
package ui

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Shows the system bars over an activity that a fullscreen terminal may have hidden them in. */
class SystemUiHelper {

    private var activity: Activity? = null

    fun attachTo(activity: Activity) {
        this.activity = activity
    }

    fun apply() {
        val window = activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }
}
