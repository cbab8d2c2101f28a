// Stands for com.airbnb.lottie.LottieComposition (R8-renamed i_2); the build makes LottieComposition implement it.
package com.airbnb.lottie;

/**
 * Has no getters, unlike LottieComposition.
 */
public interface i_2 {}
