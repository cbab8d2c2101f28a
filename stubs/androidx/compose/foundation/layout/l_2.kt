// Stands for androidx.compose.foundation.layout.SizeKt (R8-renamed l_2): b = defaultMinSize, d = fillMaxSize,
// f = fillMaxWidth, g = height, i = heightIn, l = size, m = size(width, height), o = width, q = widthIn,
// s = wrapContentWidth. A mask bit set means the argument takes its default.
@file:JvmName("l_2")
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import s0.i_2

private fun i_2.asModifier() = this as Modifier
private fun Modifier.asI() = this as i_2
private fun dp(mask: Int, bit: Int, value: Float) = if (mask and bit != 0) Dp.Unspecified else Dp(value)

@Suppress("UNUSED_PARAMETER")
@JvmName("b")
fun b_l_2(modifier: i_2, minWidth: Float, minHeight: Float, mask: Int, marker: Any?): i_2 =
    modifier.asModifier().defaultMinSize(dp(mask, 1, minWidth), dp(mask, 2, minHeight)).asI()

@Suppress("UNUSED_PARAMETER")
@JvmName("d")
fun d_l_2(modifier: i_2, fraction: Float, mask: Int, marker: Any?): i_2 =
    modifier.asModifier().fillMaxSize(if (mask and 1 != 0) 1f else fraction).asI()

@Suppress("UNUSED_PARAMETER")
@JvmName("f")
fun f_l_2(modifier: i_2, fraction: Float, mask: Int, marker: Any?): i_2 =
    modifier.asModifier().fillMaxWidth(if (mask and 1 != 0) 1f else fraction).asI()

@JvmName("g")
fun g_l_2(modifier: i_2, height: Dp): i_2 = modifier.asModifier().height(height).asI()

@Suppress("UNUSED_PARAMETER")
@JvmName("i")
fun i_l_2(modifier: i_2, min: Float, max: Float, mask: Int, marker: Any?): i_2 =
    modifier.asModifier().heightIn(dp(mask, 1, min), dp(mask, 2, max)).asI()

@JvmName("l")
fun l_l_2(modifier: i_2, size: Dp): i_2 = modifier.asModifier().size(size).asI()

@JvmName("m")
fun m_l_2(modifier: i_2, width: Dp, height: Dp): i_2 = modifier.asModifier().size(width, height).asI()

@JvmName("o")
fun o_l_2(modifier: i_2, width: Dp): i_2 = modifier.asModifier().width(width).asI()

@Suppress("UNUSED_PARAMETER")
@JvmName("q")
fun q_l_2(modifier: i_2, min: Float, max: Float, mask: Int, marker: Any?): i_2 =
    modifier.asModifier().widthIn(dp(mask, 1, min), dp(mask, 2, max)).asI()
