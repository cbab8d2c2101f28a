// Stands for androidx.compose.runtime.State (R8-renamed g0.r3_2); the build makes State implement it.
package g0;

public interface r3_2 {
    Object getValue();
}
