// Stands for androidx.compose.material3.RippleConfiguration (R8-renamed d0.y_2), which this material3 doesn't
// have: a plain value that the ripple local holds.
package d0;

public final class y_2 {}
