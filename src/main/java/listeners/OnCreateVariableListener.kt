package listeners

import qq.u_2

/** Hears the variable (name to value) that the variable editor saved. */
fun interface OnCreateVariableListener {
    fun onVariableCreated(variable: u_2)
}
