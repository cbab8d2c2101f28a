/*
 * Told which suggestion was picked; as a fun interface, it can be given as a lambda.
 */
package listeners

import suggestions.Suggestion

fun interface SuggestionListener {
    fun onSuggestionSelected(suggestion: Suggestion)
}
