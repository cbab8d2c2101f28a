/*
 * A ValueAnimator drives the pager's fake-drag calls, so the caller sets the duration.
 */
package pager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2

/**
 * Scrolls to the item over the given time in milliseconds, by a fake drag of the page width
 * times the number of pages to move.
 */
fun ViewPager2.smoothScrollTo(item: Int, duration: Long) {
    val distance = width * (item - currentItem)
    // With no distance, or a fake drag that can't begin, the pager's own animated jump is used
    // instead.
    if (distance == 0 || !beginFakeDrag()) {
        setCurrentItem(item, true)
        return
    }
    var dragged = 0
    ValueAnimator.ofInt(0, distance).apply {
        this.duration = duration
        addUpdateListener {
            val value = it.animatedValue as Int
            // Each frame drags only the step since the last one, negated to move forward. For
            // example, width 1000 from page 0 to 2 drags 2000 pixels in total.
            fakeDragBy(-(value - dragged).toFloat())
            dragged = value
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                endFakeDrag()
            }
        })
        start()
    }
}
