/*
 * Adds a severity dot to the drawer toggle icon. The dot is red for "critical", green for
 * "medium", and not drawn for any other value. setSeverity sets the color on both paints and
 * redraws. The dot fades out as the drawer's progress nears 1. A pulse circle at the same spot
 * takes its radius and alpha from the animators grouped in animation, and each update redraws the
 * drawable.
 */
package com.server.auditor.ssh.client.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R

class NotificationDotDrawable(context: Context) : DrawerArrowDrawable(context) {

    companion object

    private val dotOffsetX = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_x_offset)
    private val dotOffsetY = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_y_offset)
    private val dotSize = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_size)
    private val redColor = ContextCompat.getColor(context, R.color.palette_red)
    private val greenColor = ContextCompat.getColor(context, R.color.palette_green)
    private val transparent = ContextCompat.getColor(context, android.R.color.transparent)
    private val dotPaint = Paint().apply { isAntiAlias = true }
    private val pulsePaint = Paint().apply { isAntiAlias = true }
    /**
     * Starts at 0, so no pulse ring shows until the radius animator updates it.
     */
    private var pulseRadius = 0f

    /**
     * The radius grows to four dot sizes and, with REVERSE and one repeat, shrinks back; a 4 px
     * dot pulses out to 16 px.
     */
    private val animateRadius = ValueAnimator.ofFloat(0f, dotSize * 4f).apply {
        repeatMode = ValueAnimator.REVERSE
        repeatCount = 1
        addUpdateListener {
            pulseRadius = it.animatedValue as Float
            invalidateSelf()
        }
    }

    /**
     * Alpha rises to 204, which is 80% of 255, then falls back, on the same 800 ms linear timing
     * as the radius.
     */
    private val animateAlpha = ValueAnimator.ofInt(0, (0.8f * 255f).toInt()).apply {
        repeatMode = ValueAnimator.REVERSE
        repeatCount = 1
        addUpdateListener {
            pulsePaint.alpha = it.animatedValue as Int
            invalidateSelf()
        }
    }

    private val animation = AnimatorSet().apply {
        duration = 800L
        interpolator = LinearInterpolator()
        playTogether(animateRadius, animateAlpha)
    }

    private var severity = ""

    /**
     * Any severity other than the two known values maps to transparent.
     */
    private fun changeSeverityColor() {
        val color = when (severity) {
            "critical" -> redColor
            "medium" -> greenColor
            else -> transparent
        }
        dotPaint.color = color
        // setting a color also resets the paint's alpha to the color's own, until the alpha
        // animator next updates it.
        pulsePaint.color = color
    }

    override fun draw(canvas: Canvas) {
        // The toggle bars are drawn first, so the dot and pulse appear on top of them.
        super.draw(canvas)
        when (severity) {
            "critical", "medium" -> {
                drawDot(canvas)
                drawPulse(canvas)
            }
        }
    }

    private fun drawPulse(canvas: Canvas) {
        canvas.drawCircle(dotOffsetX.toFloat(), dotOffsetY.toFloat(), pulseRadius, pulsePaint)
    }

    private fun drawDot(canvas: Canvas) {
        // Progress 0 gives alpha 255, 0.5 gives 127, and 1 hides the dot.
        dotPaint.alpha = (255f - progress * 255f).toInt()
        canvas.drawCircle(dotOffsetX.toFloat(), dotOffsetY.toFloat(), dotSize.toFloat(), dotPaint)
    }

    fun setSeverity(value: String) {
        this.severity = value
        changeSeverityColor()
        invalidateSelf()
    }
}
