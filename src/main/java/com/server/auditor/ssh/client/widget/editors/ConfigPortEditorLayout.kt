package com.server.auditor.ssh.client.widget.editors

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import si.LocalPortChecker

/** The port field: its label, the port typed in, and the group it is inherited from. */
class ConfigPortEditorLayout(context: Context, attrs: AttributeSet?) : PropertyEditorLayout(context, attrs) {
    private val label = text()
    private val input = input()
    private val inherited = text()

    val port: String get() = input.text.toString()

    fun setPort(port: String?) = input.setText(port)

    /** Empty (the default or inherited port) or 1 to 65535. */
    fun isPortValid(): Boolean = port.isEmpty() || LocalPortChecker.isValidPort(port)

    fun setPortLabel(labelRes: Int) = label.setText(labelRes)

    fun configurePortInput(isNumeric: Boolean, inputId: Int) {
        input.id = inputId
        if (isNumeric) input.inputType = InputType.TYPE_CLASS_NUMBER
    }

    fun setHint(hint: String) {
        input.hint = hint
    }

    fun setInheritGroupTitle(title: String?) = inherited.show(inheritedFrom(title))
}
