// Stands for androidx.compose.ui.text.PlatformTextStyle (R8-renamed x1.z_2), holding the real one.
package x1

import androidx.compose.ui.text.PlatformTextStyle

class z_2(includeFontPadding: Boolean) {
    val style = PlatformTextStyle(includeFontPadding)
}
