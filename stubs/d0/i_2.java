// Stands for androidx.compose.material3.ColorScheme (R8-renamed d0.i_2; a = background, C = surface); the
// build makes ColorScheme implement it.
package d0;

public interface i_2 {
    default long a() { return ColorSchemes.background(this); }
    default long C() { return ColorSchemes.surface(this); }
}
