package com.server.auditor.ssh.client.widget.editors

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import editorstate.EditorState

/**
 * A settings editor of the SSH section: a column of plain views. A Pro-only one (EditorState.ProOnly)
 * asks for the upgrade instead of changing.
 */
abstract class PropertyEditorLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    protected var editorState = EditorState.Editable

    init {
        orientation = VERTICAL
    }

    open fun setState(state: EditorState) {
        editorState = state
    }

    internal fun text(id: Int = NO_ID) = TextView(context).also { it.id = id; addView(it) }

    internal fun input(id: Int = NO_ID) = EditText(context).also { it.id = id; addView(it) }

    internal fun check(label: String, id: Int = NO_ID) = CheckBox(context).also { it.id = id; it.text = label; addView(it) }

    internal fun button(label: String) = Button(context).also { it.text = label; addView(it) }

    /** Shows the text, or hides the view when there is none. */
    protected fun TextView.show(value: CharSequence?) {
        text = value
        visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
    }

    protected fun inheritedFrom(title: String?) = title?.let { context.getString(com.server.auditor.ssh.client.R.string.inherited_from, it) }
}

/** A plain column of views inside an editor. */
internal class PropertyColumn(context: Context) : PropertyEditorLayout(context, null)
