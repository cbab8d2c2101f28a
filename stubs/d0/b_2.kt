// Stands for androidx.compose.material3.ButtonDefaults (R8-renamed d0.b_2): a is the object (c = buttonElevation,
// with its defaults), o its $stable.
package d0

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class b_2 private constructor() {
    @Composable
    @JvmName("c")
    fun c(
        defaultElevation: Dp = 0.dp,
        pressedElevation: Dp = 0.dp,
        focusedElevation: Dp = 0.dp,
        hoveredElevation: Dp = 1.dp,
        disabledElevation: Dp = 0.dp,
    ): c_2 = ButtonDefaults.buttonElevation(
        defaultElevation, pressedElevation, focusedElevation, hoveredElevation, disabledElevation,
    ) as c_2

    companion object {
        @JvmField val a = b_2()
        @JvmField val o = 0
    }
}
