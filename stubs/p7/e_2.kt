// Stands for com.airbnb.lottie.compose.LottieAnimationKt (R8-renamed p7.e_2; a = LottieAnimation with a progress
// provider).
@file:JvmName("e_2")
package p7

import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieDynamicProperties

@Composable
@JvmName("a")
fun a_e_2(
    composition: com.airbnb.lottie.i_2?, progress: dr.a_2, modifier: s0.i_2? = null, outlineMasksAndMattes: Boolean = false,
    applyOpacityToLayers: Boolean = false, enableMergePaths: Boolean = false, renderMode: Any? = null,
    maintainOriginalImageBounds: Boolean = false, dynamicProperties: Any? = null, alignment: s0.c_2? = null,
    contentScale: o1.h_2? = null, clipToCompositionBounds: Boolean = true, fontMap: Map<String, Typeface>? = null,
    asyncUpdates: AsyncUpdates? = null,
) = LottieAnimation(
    composition as LottieComposition?, { (progress.a() as Number).toFloat() }, modifier as Modifier? ?: Modifier,
    outlineMasksAndMattes, applyOpacityToLayers, enableMergePaths, renderMode as RenderMode? ?: RenderMode.AUTOMATIC,
    maintainOriginalImageBounds, dynamicProperties as LottieDynamicProperties?, alignment as Alignment? ?: Alignment.Center,
    contentScale as ContentScale? ?: ContentScale.Fit, clipToCompositionBounds, fontMap = fontMap,
    asyncUpdates = asyncUpdates ?: AsyncUpdates.AUTOMATIC,
)
