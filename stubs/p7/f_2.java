// Stands for com.airbnb.lottie.compose.LottieAnimationState (R8-renamed p7.f_2; getValue = the progress); the
// build makes LottieAnimationState implement it.
package p7;

public interface f_2 {
    Object getValue();
}
