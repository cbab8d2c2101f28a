// Stands for androidx.compose.foundation.interaction.MutableInteractionSource (R8-renamed t.m_2); the build
// makes MutableInteractionSource implement it.
package t;

public interface m_2 {}
