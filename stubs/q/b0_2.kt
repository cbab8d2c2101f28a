// Stands for androidx.compose.foundation.ImageKt (R8-renamed q.b0_2; b = Image of an ImageVector).
@file:JvmName("b0_2")
package q

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale

@Composable
@JvmName("b")
fun b_b0_2(
    imageVector: e1.d_2,
    contentDescription: String?,
    modifier: s0.i_2? = null,
    alignment: s0.c_2? = null,
    contentScale: o1.h_2? = null,
    alpha: Float = DefaultAlpha,
    colorFilter: z0.x1_2? = null,
) = Image(imageVector as ImageVector, contentDescription, modifier as Modifier? ?: Modifier,
    alignment as Alignment? ?: Alignment.Center, contentScale as ContentScale? ?: ContentScale.Fit, alpha,
    colorFilter as ColorFilter?)
