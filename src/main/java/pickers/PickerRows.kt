/*
 * Builds the rows in code, with no layout resource: a vertical LinearLayout of TextViews inside a
 * ScrollView.
 */
package pickers

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/** A picker's list: one row per title, the selected one marked; a tap hands on its index. */
internal fun pickerRows(context: Context, listId: Int, titles: List<String>, selected: Int, onPick: (Int) -> Unit): View {
    val column = LinearLayout(context).apply {
        // The column takes the caller's id, so the screen can find the list by it.
        id = listId
        orientation = LinearLayout.VERTICAL
    }
    titles.forEachIndexed { index, title ->
        column.addView(TextView(context).apply {
            text = title
            // Only the row whose index equals selected is marked, so -1 marks none.
            isSelected = index == selected
            // These paddings are raw pixels, not dp.
            setPadding(32, 24, 32, 24)
            setOnClickListener { onPick(index) }
        })
    }
    return ScrollView(context).apply { addView(column) }
}
