// Stands for androidx.compose.foundation.interaction.InteractionSourceKt (R8-renamed t.l_2;
// a = MutableInteractionSource()).
@file:JvmName("l_2")
package t

import androidx.compose.foundation.interaction.MutableInteractionSource

@JvmName("a")
fun a_l_2(): m_2 = MutableInteractionSource() as m_2
