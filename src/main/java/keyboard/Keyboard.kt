/*
 * A null activity or service makes this do nothing; flag 0 hides even a keyboard that was shown on
 * request.
 */
package keyboard

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Puts the soft keyboard away from the view. */
fun hideSoftInput(activity: Activity?, view: View) {
    activity?.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
}
