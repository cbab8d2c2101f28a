// Stands for androidx.compose.material3.ButtonKt (R8-renamed d0.d_2; a = Button).
@file:JvmName("d_2")
package d0

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

@Composable
@JvmName("a")
fun a_d_2(
    onClick: dr.a_2,
    modifier: s0.i_2,
    enabled: Boolean,
    shape: z0.z4_2,
    colors: a_2,
    elevation: c_2?,
    border: q.d_2? = null,
    contentPadding: u.v_2,
    interactionSource: t.m_2,
    content: dr.q_2,
) = Button(
    { onClick.invoke() }, modifier as Modifier, enabled, shape as Shape, colors as ButtonColors,
    elevation as ButtonElevation?, border as BorderStroke?, contentPadding as PaddingValues,
    interactionSource as MutableInteractionSource,
    @Suppress("UNCHECKED_CAST") (content as @Composable RowScope.() -> Unit),
)
