// Stands for androidx.compose.foundation.layout.RowScopeInstance (R8-renamed u.e0_2; a = INSTANCE); the
// build makes RowScopeInstance implement it.
package u;

import androidx.compose.foundation.layout.RowScopeInstance;

public interface e0_2 extends d0_2 {
    e0_2 a = (e0_2) (Object) RowScopeInstance.INSTANCE;
}
