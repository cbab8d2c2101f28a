// Stands for androidx.compose.ui.unit.Dp (R8-renamed j2.h_2): j = constructor, c = box, l = equals,
// m = hashCode, n = toString.
@file:JvmName("h_2")
package j2

import androidx.compose.ui.unit.Dp

@JvmName("j")
fun j_h_2(value: Float): Dp = Dp(value)

/**
 * Takes a Dp, where Dp's own box takes the bare float.
 */
@JvmName("c")
fun c_h_2(value: Dp): Any = value

@JvmName("l")
fun l_h_2(first: Dp, second: Dp) = first == second

@JvmName("m")
fun m_h_2(value: Dp) = value.hashCode()

@JvmName("n")
fun n_h_2(value: Dp) = value.toString()
