// Stands for androidx.compose.runtime.CompositionLocalMap (R8-renamed g0.y_2); the build makes CompositionLocalMap implement it
// (implements.txt), so the runtime's own objects are of this type.
package g0;

/**
 * Declares no members, unlike CompositionLocalMap, which has get.
 */
public interface y_2 {}
