// Stands for androidx.activity.OnBackPressedCallback (R8-renamed v_2; j = setEnabled, h = remove); the build
// makes OnBackPressedCallback implement it.
package androidx.activity;

public interface v_2 {
    default void j(boolean enabled) { ((OnBackPressedCallback) this).setEnabled(enabled); }
    default void h() { ((OnBackPressedCallback) this).remove(); }
}
