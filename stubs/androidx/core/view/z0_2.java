// Stands for androidx.core.view.ViewCompat (R8-renamed z0_2; G0 = setOnApplyWindowInsetsListener).
package androidx.core.view;

import android.view.View;

public final class z0_2 {
    private z0_2() {}
    public static void G0(View view, OnApplyWindowInsetsListener listener) { ViewCompat.setOnApplyWindowInsetsListener(view, listener); }
}
