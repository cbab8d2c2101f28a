// Stands for androidx.compose.runtime.ProvidedValue (R8-renamed g0.f2_2; i = $stable); the build makes
// ProvidedValue implement it.
package g0;

public interface f2_2 {
    int i = 0;
}
