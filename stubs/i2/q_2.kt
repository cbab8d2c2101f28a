// Stands for androidx.compose.ui.text.style.TextOverflow (R8-renamed i2.q_2); a is its companion (b = Ellipsis).
package i2

import androidx.compose.ui.text.style.TextOverflow

class q_2 private constructor() {
    class a_2 {
        @JvmName("b")
        fun b(): TextOverflow = TextOverflow.Ellipsis
    }

    companion object {
        @JvmField
        val a = a_2()
    }
}
