// Stands for androidx.compose.ui.draw.DrawModifierKt (R8-renamed b_2; b = drawWithCache).
@file:JvmName("b_2")
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier

@JvmName("b")
fun b_b_2(modifier: s0.i_2, onBuildDrawCache: dr.l_2): s0.i_2 =
    (modifier as Modifier).drawWithCache { onBuildDrawCache.invoke(this) as DrawResult } as s0.i_2
