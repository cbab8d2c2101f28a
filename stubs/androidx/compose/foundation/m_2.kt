// Stands for androidx.compose.foundation.ScrollKt (R8-renamed m_2): a = rememberScrollState, d = verticalScroll.
@file:JvmName("m_2")
package androidx.compose.foundation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
@JvmName("a")
fun a_m_2(initial: Int = 0): ScrollState = rememberScrollState(initial)

@Suppress("UNUSED_PARAMETER")
@JvmName("d")
fun d_m_2(modifier: s0.i_2, state: ScrollState, enabled: Boolean, fling: Any?, reverse: Boolean, mask: Int, marker: Any?): s0.i_2 =
    (modifier as Modifier).verticalScroll(state, mask and 4 != 0 || enabled, reverseScrolling = mask and 16 == 0 && reverse) as s0.i_2
