// Stands for androidx.compose.runtime.DisposableEffectScope (R8-renamed g0.m0_2); the build makes DisposableEffectScope implement it
// (implements.txt), so the runtime's own objects are of this type.
package g0;

public interface m0_2 {}
