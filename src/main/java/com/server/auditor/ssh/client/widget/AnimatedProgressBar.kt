package com.server.auditor.ssh.client.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * A linear progress bar that animates to each progress it is given (0 to 1) and reports every
 * value on the way to its callback, the last one being the given value.
 */
class AnimatedProgressBar(context: Context, attrs: AttributeSet?) : LinearProgressIndicator(context, attrs) {

    private var callback: ((Float) -> Unit)? = null
    private var animator: ValueAnimator? = null
    private var fraction = 0f

    init {
        max = STEPS
    }

    fun setCallback(callback: ((Float) -> Unit)?) {
        this.callback = callback
    }

    fun setProgress(progress: Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(fraction, progress).apply {
            duration = DURATION_MS
            addUpdateListener {
                fraction = it.animatedValue as Float
                setProgressCompat((fraction * STEPS).toInt(), false)
                callback?.invoke(fraction)
            }
            start()
        }
    }

    private companion object {
        const val STEPS = 1000
        const val DURATION_MS = 600L
    }
}
