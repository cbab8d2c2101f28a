package com.server.auditor.ssh.client.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * A button that shows work in progress: its default look, an indeterminate one (a progress mark in
 * place of its text, not clickable) and a complete one (a check mark).
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs) {

    /** The states a screen's presenter gives the button. */
    enum class ProgressButtonState { Idle, Loading, Start, Progress }

    enum class ButtonState { Default, Indeterminate, Complete, Hidden, Idle, Loading }

    private var label: CharSequence? = null

    fun setDefaultButtonState() = show(label ?: text, true)

    fun setIndeterminateButtonState() = show("…", false)

    fun setCompleteButtonState(isClickable: Boolean = false) = show("✓", isClickable)

    private fun show(text: CharSequence, clickable: Boolean) {
        if (label == null) label = this.text
        this.text = text
        isClickable = clickable
    }
}
