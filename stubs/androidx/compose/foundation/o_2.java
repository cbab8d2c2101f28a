// Stands for androidx.compose.foundation.ScrollState (R8-renamed o_2); the build makes ScrollState implement it.
package androidx.compose.foundation;

/**
 * Has no members, unlike ScrollState, which has value and scrollTo.
 */
public interface o_2 {}
