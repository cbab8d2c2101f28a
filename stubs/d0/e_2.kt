// Stands for androidx.compose.material3.CardColors (R8-renamed d0.e_2; d = copy with new colours; this
// material3 keeps the given colors' own private, so defaulted disabled colours are the enabled ones dimmed).
@file:JvmName("e_2")
package d0

import androidx.compose.material3.CardColors
import androidx.compose.ui.graphics.Color

/**
 * Mask bits 1 and 2 go unread, so a defaulted containerColor or contentColor passes through as
 * given, where CardColors.copy would keep colors' own.
 */
@JvmName("d")
@Suppress("UNUSED_PARAMETER")
fun d_e_2(colors: CardColors, containerColor: Color, contentColor: Color, disabledContainerColor: Color,
      disabledContentColor: Color, mask: Int, marker: Any?): CardColors = CardColors(
    containerColor,
    contentColor,
    if (mask and 4 != 0) containerColor.copy(alpha = 0.38f) else disabledContainerColor,
    if (mask and 8 != 0) contentColor.copy(alpha = 0.38f) else disabledContentColor,
)
