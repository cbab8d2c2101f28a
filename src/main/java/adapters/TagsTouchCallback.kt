/*
 * Taps and long presses are recognized by passing every intercepted touch to a GestureDetector;
 * swipes come through the ItemTouchHelper base. Each is reported by adapter position. onChildDraw
 * records the moving row and its offset, and drawDecoration uses them to fill the uncovered strip
 * in the accent color. The strip stops after onSwiped or once the offset is back to 0. Dragging is
 * off, because onMove always refuses.
 */
package adapters

import android.graphics.Canvas
import android.graphics.Paint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.tags.TagClickListener
import com.server.auditor.ssh.client.R

/**
 * The gestures on the rows of the tags list: a tap and a long press (as the list's item touch
 * listener), and a swipe to either side (through an ItemTouchHelper), whose background
 * drawDecoration paints under the moving row.
 */
class TagsTouchCallback(private val listener: TagClickListener) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT),
    RecyclerView.OnItemTouchListener {

    private var detector: GestureDetector? = null
    private var swiped: View? = null
    private var swipeOffset = 0f
    private val paint = Paint()

    override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        swiped = null
        listener.onTagSwiped(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas, rv: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean,
    ) {
        // A zero offset clears the stored row, so nothing is painted once the row is back in
        // place.
        swiped = viewHolder.itemView.takeIf { dX != 0f }
        swipeOffset = dX
        paint.color = ContextCompat.getColor(rv.context, R.color.accent)
        super.onChildDraw(c, rv, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    fun drawDecoration(canvas: Canvas) {
        val row = swiped ?: return
        // The strip starts at the edge the row moves away from. For a row spanning 0 to 1080, a dX
        // of 120 fills 0 to 120 and a dX of -120 fills 960 to 1080.
        val left = if (swipeOffset > 0) row.left.toFloat() else row.right + swipeOffset
        canvas.drawRect(left, row.top.toFloat(), left + Math.abs(swipeOffset), row.bottom.toFloat(), paint)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // The detector is built on the first touch and reused for later ones.
        val gestures = detector ?: GestureDetector(rv.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                positionAt(rv, e)?.let(listener::onTagClick)
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                positionAt(rv, e)?.let(listener::onTagLongClick)
            }
        }).also { detector = it }
        gestures.onTouchEvent(e)
        // Returning false never claims the gesture, so the list itself still gets every event.
        return false
    }

    private fun positionAt(rv: RecyclerView, e: MotionEvent): Int? =
        rv.findChildViewUnder(e.x, e.y)?.let { rv.getChildAdapterPosition(it) }?.takeIf { it != RecyclerView.NO_POSITION }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
