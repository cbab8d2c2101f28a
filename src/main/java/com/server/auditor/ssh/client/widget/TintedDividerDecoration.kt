/*
 * Draws a divider under each visible item of a vertical list, inset by insetMargin from both
 * padded edges. The divider uses fixedHeight when given, else the drawable's own height. applyTint
 * recolors the shared drawable.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class TintedDividerDecoration(
    context: Context,
    private val fixedHeight: Int? = null,
    private val insetMargin: Int = 0
) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

    /**
     * The drawable is captured once, so a tint set through applyTint holds for every later onDraw.
     */
    private val divider: Drawable? = drawable

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft + insetMargin
        val dividerRight = parent.width - parent.paddingRight - insetMargin
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            divider?.apply {
                val dividerTop = child.bottom + params.bottomMargin
                // With fixedHeight 2, an item whose bottom is 100 and bottomMargin 8 gets a
                // divider from 108 to 110.
                val dividerBottom = dividerTop + (fixedHeight ?: intrinsicHeight)
                setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                draw(canvas)
            }
        }
    }

    fun applyTint(tint: Int) {
        divider?.setTint(tint)
        divider?.invalidateSelf()
    }
}
