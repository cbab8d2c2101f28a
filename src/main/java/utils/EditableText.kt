package utils

import android.text.Editable

/** The typed text, empty for none (EditorUtils.toText). */
fun Editable?.toText(): String = EditorUtils.toText(this)
