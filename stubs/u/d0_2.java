// Stands for androidx.compose.foundation.layout.RowScope (R8-renamed u.d0_2; a = weight, b = weight with
// its defaults: mask bit 2 means fill is true); the build makes
// RowScope implement it.
package u;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.Modifier;

public interface d0_2 {
    default s0.i_2 a(s0.i_2 modifier, float weight, boolean fill) {
        return (s0.i_2) ((RowScope) this).weight((Modifier) modifier, weight, fill);
    }
    static s0.i_2 b(d0_2 scope, s0.i_2 modifier, float weight, boolean fill, int mask, Object marker) {
        return scope.a(modifier, weight, (mask & 2) != 0 || fill);
    }
}
