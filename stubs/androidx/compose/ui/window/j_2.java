// Stands for androidx.compose.ui.window.DialogWindowProvider (R8-renamed j_2); the build makes it implement
// this.
package androidx.compose.ui.window;

public interface j_2 {
    default android.view.Window getWindow_2() { return ((DialogWindowProvider) this).getWindow(); }
}
