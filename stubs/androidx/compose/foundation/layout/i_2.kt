// Stands for androidx.compose.foundation.layout.PaddingKt (R8-renamed i_2): b = PaddingValues(horizontal,
// vertical), g = padding(PaddingValues), h = padding(all), i = padding(horizontal, vertical), j = the same
// with defaults, l = padding(start, top, end, bottom) with defaults. A mask bit set means 0 dp.
@file:JvmName("i_2")
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import s0.i_2

private fun i_2.asModifier() = this as Modifier
private fun Modifier.asI() = this as i_2
private fun dp(mask: Int, bit: Int, value: Float) = if (mask and bit != 0) 0.dp else Dp(value)

@JvmName("b")
fun b_i_2(horizontal: Dp, vertical: Dp): u.v_2 = PaddingValues(horizontal, vertical) as u.v_2

@JvmName("g")
fun g_i_2(modifier: i_2, padding: u.v_2): i_2 = modifier.asModifier().padding(padding as PaddingValues).asI()

@JvmName("h")
fun h_i_2(modifier: i_2, all: Dp): i_2 = modifier.asModifier().padding(all).asI()

@JvmName("i")
fun i_i_2(modifier: i_2, horizontal: Dp, vertical: Dp): i_2 = modifier.asModifier().padding(horizontal, vertical).asI()

@Suppress("UNUSED_PARAMETER")
@JvmName("j")
fun j_i_2(modifier: i_2, horizontal: Float, vertical: Float, mask: Int, marker: Any?): i_2 =
    modifier.asModifier().padding(dp(mask, 1, horizontal), dp(mask, 2, vertical)).asI()

@Suppress("UNUSED_PARAMETER")
@JvmName("l")
fun l_i_2(modifier: i_2, start: Float, top: Float, end: Float, bottom: Float, mask: Int, marker: Any?): i_2 =
    modifier.asModifier().padding(dp(mask, 1, start), dp(mask, 2, top), dp(mask, 4, end), dp(mask, 8, bottom)).asI()
