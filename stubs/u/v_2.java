// Stands for androidx.compose.foundation.layout.PaddingValues (R8-renamed u.v_2); the build makes
// PaddingValues implement it.
package u;

public interface v_2 {}
