// Stands for com.airbnb.lottie.compose.LottieCompositionResult (R8-renamed p7.i_2; getValue = the composition,
// null until loaded); the build makes LottieCompositionResult implement it.
package p7;

public interface i_2 {
    Object getValue();
}
