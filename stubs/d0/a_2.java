// Stands for androidx.compose.material3.ButtonColors (R8-renamed d0.a_2); the build makes ButtonColors
// implement it.
package d0;

public interface a_2 {}
