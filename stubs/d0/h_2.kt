// Stands for androidx.compose.material3.CardKt (R8-renamed d0.h_2; a = Card).
@file:JvmName("h_2")
package d0

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

@Composable
@JvmName("a")
fun a_h_2(
    modifier: s0.i_2? = null,
    shape: z0.z4_2? = null,
    colors: CardColors = CardDefaults.cardColors(),
    elevation: CardElevation = CardDefaults.cardElevation(),
    border: q.d_2? = null,
    content: dr.q_2,
) = Card(modifier as Modifier? ?: Modifier, shape as Shape? ?: CardDefaults.shape, colors, elevation,
    border as BorderStroke?, @Suppress("UNCHECKED_CAST") (content as @Composable ColumnScope.() -> Unit))
