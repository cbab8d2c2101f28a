// Stands for androidx.compose.ui.graphics.vector.ImageVector (R8-renamed e1.d_2; k = its companion); the
// build makes ImageVector implement it.
package e1;

public interface d_2 {
    Object k = androidx.compose.ui.graphics.vector.ImageVector.Companion;
}
