/*
 * A fun interface, so Kotlin callers can pass a lambda.
 */
package charset

/** Hears the charset picked for a connection; null: none, the connection takes its default. */
fun interface CharsetChooseListener {
    fun onCharsetSelected(charset: String?)
}
