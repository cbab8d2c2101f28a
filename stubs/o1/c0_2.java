// Stands for androidx.compose.ui.layout.MeasurePolicy (R8-renamed o1.c0_2); the build makes MeasurePolicy
// implement it.
package o1;

/**
 * Declares no members, unlike MeasurePolicy, which has measure.
 */
public interface c0_2 {}
