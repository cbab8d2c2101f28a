/*
 * Declares fun interfaces for the charset and colour-scheme pickers, so Kotlin callers can pass
 * lambdas, plus an alias for another package's listener.
 */
package callbacks

import app.tags.ColorSchemeEntry

fun interface OnCharsetSelectedListener {
    fun onCharsetSelected(charset: String?)
}

fun interface OnColorSchemeSelectedListener {
    fun onColorSchemeSelected(index: Int?, name: String?, entry: ColorSchemeEntry?)
}

/** The variable editor's listener under the name the SSH section's helpers use. */
typealias OnVariableCreatedListener = listeners.OnCreateVariableListener
