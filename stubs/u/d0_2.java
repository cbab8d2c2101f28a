// Stands for androidx.compose.foundation.layout.RowScope (R8-renamed u.d0_2; a = weight); the build makes
// RowScope implement it.
package u;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.Modifier;

public interface d0_2 {
    default s0.i_2 a(s0.i_2 modifier, float weight, boolean fill) {
        return (s0.i_2) ((RowScope) this).weight((Modifier) modifier, weight, fill);
    }
}
