/*
 * A Resource text is looked up in the given context when asked, while a Text returns its own
 * string. getString is the form that never returns null.
 */
package com.server.auditor.ssh.client.help

import android.content.Context
import androidx.annotation.StringRes
import java.io.Serializable

/** A help or error message a screen shows: a string resource or a text. */
sealed class HelpItem : Serializable {

    abstract fun getText(context: Context): String?

    fun resolve(context: Context): String? = getText(context)

    fun getString(context: Context): String = getText(context).orEmpty()

    data class Resource(@StringRes val id: Int) : HelpItem() {
        override fun getText(context: Context): String = context.getString(id)
    }

    data class Text(val text: String) : HelpItem() {
        override fun getText(context: Context): String = text
    }
}
