/*
 * A fun interface, so a lambda taking the saved pair can stand for it.
 */
package listeners


/** Hears the variable (name to value) that the variable editor saved. */
fun interface OnCreateVariableListener {
    fun onVariableCreated(variable: Pair<String, String>)
}
