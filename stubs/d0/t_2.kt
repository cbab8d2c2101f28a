// Stands for androidx.compose.material3.MaterialTheme (R8-renamed d0.t_2): a is the object (a = colorScheme),
// b its $stable.
package d0

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

class t_2 private constructor() {
    @Composable
    @ReadOnlyComposable
    fun a(): i_2 = MaterialTheme.colorScheme as i_2

    companion object {
        @JvmField val a = t_2()
        @JvmField val b = 0
    }
}
