/*
 * Draws a divider under each visible item of a vertical list. Each divider starts at the x
 * position of the item's label view and ends at the parent's right padding edge. applyTint
 * recolors the drawable inherited from DividerItemDecoration.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

class LabelDividerDecoration(context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

    companion object

    /**
     * The drawable is captured once, so applyTint and onDraw act on the same instance.
     */
    private val divider: Drawable? = drawable

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val textView = child.findViewById<TextView>(R.id.label)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts where the item's label starts
            val left = parent.paddingLeft + (textView?.x?.toInt() ?: 0)
            divider?.apply {
                // The divider sits just below the item's bottom margin and is the drawable's
                // intrinsic height tall.
                val top = child.bottom + params.bottomMargin
                val bottom = top + intrinsicHeight
                setBounds(left, top, right, bottom)
                draw(canvas)
            }
        }
    }

    fun applyTint(tint: Int) {
        divider?.setTint(tint)
        divider?.invalidateSelf()
    }
}
