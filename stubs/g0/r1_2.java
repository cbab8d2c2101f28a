// Stands for androidx.compose.runtime.MutableState (R8-renamed g0.r1_2); the build makes MutableState
// implement it.
package g0;

public interface r1_2 {
    Object getValue();
    void setValue(Object value);
}
