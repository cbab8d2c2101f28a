// A plain name for boxing lottie-compose's LottieCompositionSpec.RawRes (a value class), for the stand-in p7.k_2.
@file:JvmName("Lottie")
package p7

import com.airbnb.lottie.compose.LottieCompositionSpec

@JvmName("rawRes")
fun rawRes(resId: Int): Any = LottieCompositionSpec.RawRes(resId)
