/*
 * Feeds every touch to a GestureDetector and calls the overridable onSwipe when a fling is mostly
 * horizontal and leftward.
 */
package gestures

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Touch listener that reports a swipe towards the next page (a right-to-left fling) through
 * onSwipe. It never consumes the touch, so the view it is set on still scrolls.
 */
open class GestureListener(context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // No start event means no swipe.
            val start = e1 ?: return false
            val dx = e2.x - start.x
            // The fling must go left and move more across than down. From (300,100) to (100,140),
            // dx is -200 against dy 40, so it counts; ending at (250,300) does not.
            if (dx < 0 && abs(dx) > abs(e2.y - start.y)) {
                onSwipe()
                return true
            }
            return false
        }
    })

    open fun onSwipe() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return false
    }
}
