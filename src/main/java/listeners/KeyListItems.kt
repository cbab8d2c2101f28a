/*
 * Rows need only a title. ContainerAdapter passes onPointEvent's Boolean back as its long-click
 * result, while onIntEvent returns nothing.
 */
package listeners

import android.graphics.Point

/** A row of a key screen's list. */
interface AdapterItem {
    val title: String
}

/** Hears a key screen's list rows: their menu, a tap, a long press at a point. */
interface ScreenEventListener {
    fun onOptionsEvent(position: Int, item: AdapterItem): Boolean
    fun onIntEvent(position: Int, item: AdapterItem)
    fun onPointEvent(position: Int, point: Point, item: AdapterItem): Boolean
}
