// Stands for androidx.compose.material3.CardDefaults (R8-renamed d0.f_2): a is the object (a = cardColors()),
// b its $stable.
package d0

import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable

class f_2 private constructor() {
    @Composable
    fun a(): CardColors = CardDefaults.cardColors()

    companion object {
        @JvmField val a = f_2()
        @JvmField val b = 0
    }
}
