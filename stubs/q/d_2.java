// Stands for androidx.compose.foundation.BorderStroke (R8-renamed q.d_2); the build makes BorderStroke
// implement it.
package q;

/**
 * Declares no members, where BorderStroke is a class with width and brush.
 */
public interface d_2 {}
