/*
 * Two single-method interfaces, callable as lambdas, for charset and color scheme clicks.
 */
package editoractions

fun interface CharsetActionsListener {
    fun onCharsetClick()
}

fun interface ColorSchemeActionsListener {
    fun onColorSchemeClick()
}
