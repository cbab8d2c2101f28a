// Stands for com.airbnb.lottie.compose.RememberLottieCompositionKt (R8-renamed p7.m_2; s = rememberLottieComposition,
// the code leaving all but the spec at their defaults).
@file:JvmName("m_2")
package p7

import androidx.compose.runtime.Composable
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Passes only spec on; the others never reach rememberLottieComposition.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
@JvmName("s")
fun s_m_2(spec: k_2, imageAssetsFolder: String? = null, fontAssetsFolder: String? = null, fontFileExtension: String? = null,
    cacheKey: String? = null, onRetry: Any? = null): i_2 = rememberLottieComposition(spec as LottieCompositionSpec) as i_2
