// Stands for androidx.compose.foundation.layout.BoxScope (R8-renamed u.c_2; a = matchParentSize); the build
// makes BoxScope implement it.
package u;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.ui.Modifier;

public interface c_2 {
    default s0.i_2 a(s0.i_2 modifier) { return (s0.i_2) ((BoxScope) this).matchParentSize((Modifier) modifier); }
}
