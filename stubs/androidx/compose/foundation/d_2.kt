// Stands for androidx.compose.foundation.ClickableKt (R8-renamed d_2; b = clickable with an interaction source,
// mask bits 8 and 16 meaning the click label and the role take their defaults).
@file:JvmName("d_2")
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * The mask is ignored: enabled is taken as passed, where the library defaults it to true.
 */
@Suppress("UNUSED_PARAMETER")
@JvmName("b")
fun b_d_2(
    modifier: s0.i_2, interactionSource: t.m_2, indication: Indication?, enabled: Boolean, onClickLabel: String?,
    role: Role?, onClick: dr.a_2, mask: Int, marker: Any?,
): s0.i_2 = (modifier as Modifier).clickable(
    interactionSource as MutableInteractionSource, indication, enabled, onClickLabel, role, { onClick.a() },
) as s0.i_2
