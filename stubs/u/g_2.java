// Stands for androidx.compose.foundation.layout.ColumnScopeInstance (R8-renamed u.g_2; a = INSTANCE); the
// build makes ColumnScopeInstance implement it.
package u;

import androidx.compose.foundation.layout.ColumnScopeInstance;

public interface g_2 extends f_2 {
    g_2 a = (g_2) (Object) ColumnScopeInstance.INSTANCE;
}
