// Stands for androidx.compose.runtime.DisposableEffectResult (R8-renamed g0.l0_2).
package g0;

public interface l0_2 extends androidx.compose.runtime.DisposableEffectResult {}
