// Stands for androidx.activity.OnBackPressedDispatcherKt (R8-renamed y_2; b = addCallback, mask bit 2 meaning
// enabled takes its default).
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

public final class y_2 {
    private y_2() {}

    public static v_2 b(w_2 dispatcher, LifecycleOwner owner, boolean enabled, dr.l_2 onBackPressed, int mask, Object marker) {
        return (v_2) OnBackPressedDispatcherKt.addCallback((OnBackPressedDispatcher) dispatcher, owner, (mask & 2) != 0 || enabled,
                callback -> { onBackPressed.invoke(callback); return kotlin.Unit.INSTANCE; });
    }
}
