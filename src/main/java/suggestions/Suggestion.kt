/*
 * Address may be null, so callers must handle a suggestion without one.
 */
package suggestions

/** A host the user may pick instead of typing it: a title, its address and port. */
interface Suggestion {
    /** Tells two suggestions for the same host apart from others. */
    fun getIdentifier(): Any

    val title: String

    val address: String?

    val port: Int
}
