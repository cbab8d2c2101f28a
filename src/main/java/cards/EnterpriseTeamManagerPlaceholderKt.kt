/*
 * @file:JvmName fixes the Java class holding this file's composable, which draws a full-width, 88
 * dp tall box in the theme's surfaceVariant colour with 15 dp corners.
 */
@file:JvmName("EnterpriseTeamManagerPlaceholderKt")
package cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Holds the team manager card's place, in its shape, while the manager's details load. */
@Composable
fun placeholder(modifier: s0.i_2? = null) {
    // A null modifier falls back to the empty Modifier; a given one comes first, with size and
    // background chained after it.
    Box(
        (modifier as Modifier? ?: Modifier).fillMaxWidth().height(88.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(15.dp))
    )
}
