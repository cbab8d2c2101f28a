// Stands for androidx.compose.ui.text.style.TextAlign (R8-renamed i2.i_2): h = box; b is its companion
// (a = Center).
package i2

import androidx.compose.ui.text.style.TextAlign

class i_2 private constructor() {
    class a_2 {
        @JvmName("a")
        fun a(): TextAlign = TextAlign.Center
    }

    companion object {
        @JvmField
        val b = a_2()

        /**
         * Takes and returns a TextAlign, where TextAlign's own box takes its int value.
         */
        @JvmStatic
        @JvmName("h")
        fun h(value: TextAlign): TextAlign? = value
    }
}
