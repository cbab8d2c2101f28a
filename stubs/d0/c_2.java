// Stands for androidx.compose.material3.ButtonElevation (R8-renamed d0.c_2); the build makes ButtonElevation
// implement it.
package d0;

public interface c_2 {}
