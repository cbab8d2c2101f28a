// Stands for com.airbnb.lottie.compose.AnimateLottieCompositionAsStateKt (R8-renamed p7.a_2;
// c = animateLottieCompositionAsState).
@file:JvmName("a_2")
package p7

import androidx.compose.runtime.Composable
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState

@Composable
@JvmName("c")
fun c_a_2(
    composition: com.airbnb.lottie.i_2?, isPlaying: Boolean = true, restartOnPlay: Boolean = true,
    reverseOnRepeat: Boolean = false, clipSpec: Any? = null, speed: Float = 1f, iterations: Int = 1,
    cancellationBehavior: Any? = null, ignoreSystemAnimatorScale: Boolean = false, useCompositionFrameRate: Boolean = false,
): f_2 = animateLottieCompositionAsState(
    composition as LottieComposition?, isPlaying, restartOnPlay, reverseOnRepeat, clipSpec as LottieClipSpec?, speed,
    iterations, cancellationBehavior as LottieCancellationBehavior? ?: LottieCancellationBehavior.Immediately,
    ignoreSystemAnimatorScale, useCompositionFrameRate,
) as f_2
