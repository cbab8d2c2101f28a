/*
 * Contracts only: ItemAction has no members, so any row type can implement it and reach
 * ItemActionListener along with an action id.
 */
package itemactions

import android.graphics.Point

/** A list row that can be acted upon. */
interface ItemAction

/** Hears the actions on a list's rows: a flag toggled, a menu at a point, a plain action. */
interface ItemActionListener {
    fun onItemActionFlag(actionId: Int, item: ItemAction): Boolean
    fun onItemActionAtPoint(actionId: Int, point: Point, item: ItemAction): Boolean
    fun onItemActionPerformed(actionId: Int, item: ItemAction)
}
