// Stands for coil.compose.SingletonAsyncImageKt (R8-renamed coil.compose.e_2; a = AsyncImage on the singleton
// image loader). The newer model-equality argument is taken and not used: this coil has none.
@file:JvmName("e_2")
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

@Composable
@Suppress("UNUSED_PARAMETER")
@JvmName("a")
fun a_e_2(
    model: h7.g_2,
    contentDescription: String?,
    modifier: s0.i_2? = null,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: dr.l_2? = null,
    onSuccess: dr.l_2? = null,
    onError: dr.l_2? = null,
    alignment: s0.c_2? = null,
    contentScale: o1.h_2? = null,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true,
    modelEqualityDelegate: Any? = null,
) = AsyncImage(
    model.request, contentDescription, modifier as Modifier? ?: Modifier, placeholder, error, fallback,
    onLoading?.let { f -> { state: AsyncImagePainter.State.Loading -> f.invoke(state) } },
    onSuccess?.let { f -> { state: AsyncImagePainter.State.Success -> f.invoke(state) } },
    onError?.let { f -> { state: AsyncImagePainter.State.Error -> f.invoke(state) } },
    alignment as Alignment? ?: Alignment.Center, contentScale as ContentScale? ?: ContentScale.Fit, alpha, colorFilter,
    filterQuality, clipToBounds,
)

private const val DefaultAlpha = 1f
