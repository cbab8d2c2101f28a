// Stands for androidx.compose.foundation.layout.ColumnScope (R8-renamed u.f_2; c = align, b = weight); the
// build makes ColumnScope implement it.
package u;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public interface f_2 {
    default s0.i_2 c(s0.i_2 modifier, s0.c_2.b_2 alignment) {
        return (s0.i_2) ((ColumnScope) this).align((Modifier) modifier, (Alignment.Horizontal) alignment);
    }
    default s0.i_2 b(s0.i_2 modifier, float weight, boolean fill) {
        return (s0.i_2) ((ColumnScope) this).weight((Modifier) modifier, weight, fill);
    }
}
