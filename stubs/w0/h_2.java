// Stands for androidx.compose.ui.draw.DrawResult (R8-renamed w0.h_2); the build makes DrawResult implement it.
package w0;

public interface h_2 {}
