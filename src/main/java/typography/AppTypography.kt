/*
 * One shared set of text styles built from the default Material 3 Typography, each passed through
 * i0_2.
 */
package typography

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import x1.i0_2

/** The app's text styles, on the Material type scale. */
class AppTypography private constructor() {
    private val material = Typography()

    val title = i0_2(material.headlineMedium.copy(fontWeight = FontWeight.Bold))
    /**
     * titleStyle and bodyStyle are the same objects as title and body.
     */
    val titleStyle = title
    val body = i0_2(material.bodyMedium)
    val bodyStyle = body
    val body2 = i0_2(material.bodyMedium.copy(fontWeight = FontWeight.Medium))
    val caption = i0_2(material.bodySmall)
    val button = i0_2(material.labelLarge)

    companion object {
        // Built once with the companion; the private constructor leaves getInstance as the only
        // way to get one.
        private val instance = AppTypography()

        @JvmStatic
        fun getInstance() = instance
    }
}
