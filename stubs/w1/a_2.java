// Stands for androidx.compose.ui.state.ToggleableState (R8-renamed w1.a_2).
package w1;

public enum a_2 { On, Off, Indeterminate }
