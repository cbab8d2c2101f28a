// Stands for androidx.compose.ui.graphics.ColorFilter (R8-renamed z0.x1_2); the build makes ColorFilter implement it.
package z0;

public interface x1_2 {}
