// Stands for com.airbnb.lottie.compose.LottieCompositionSpec (R8-renamed p7.k_2); the build makes it implement
// this. a_2 is RawRes: b = its constructor (the resource id), a = box.
package p7;

public interface k_2 {
    final class a_2 {
        private a_2() {}
        public static int b(int resId) { return resId; }
        public static k_2 a(int resId) { return (k_2) Lottie.rawRes(resId); }
    }
}
