/*
 * Checks that the toolbar's navigation icon draws its notification dot only for the critical and
 * medium severities, in red and green. It does this by drawing the icon onto a Canvas that records
 * the colour of each circle instead of painting.
 */
package com.server.auditor.ssh.client.promo

import android.graphics.Canvas
import android.graphics.Paint
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.NotificationDotDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerNotificationDotTest {

    @Test
    fun toggleDrawsTheDotForCriticalAndMediumOnly() {
        val main = startMainActivity()
        val dot = main.findViewById<Toolbar>(R.id.toolbar).navigationIcon as NotificationDotDrawable
        val red = ContextCompat.getColor(main, R.color.palette_red)
        val green = ContextCompat.getColor(main, R.color.palette_green)

        fun circles(): List<Int> {
            val colours = mutableListOf<Int>()
            dot.draw(object : Canvas() {
                override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                    // ORing in 0xFF shl 24 forces the alpha byte to full, so a dot drawn half
                    // transparent, say 0x80RRGGBB, still compares equal to the opaque palette
                    // colour.
                    colours += paint.color or (0xFF shl 24)
                }
            })
            return colours
        }

        assertEquals(emptyList<Int>(), circles())
        dot.setSeverity("critical")
        // Each shown severity draws two circles of the same colour, while low draws none, as at
        // the start.
        assertEquals(listOf(red, red), circles())
        dot.setSeverity("medium")
        assertEquals(listOf(green, green), circles())
        dot.setSeverity("low")
        assertEquals(emptyList<Int>(), circles())
    }
}
