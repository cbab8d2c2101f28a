// Stands for androidx.compose.runtime.RecomposeScopeImplKt (R8-renamed g0.i2_2; a = updateChangedFlags).
package g0;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class i2_2 {
    private i2_2() {}
    public static int a(int flags) { return RecomposeScopeImplKt.updateChangedFlags(flags); }
}
