/*
 * Keeps checks in the order they were added, and each validate call reads the field's current text
 * and stops at the first failing check, so earlier checks win. Nothing here watches the text, so
 * callers choose when to validate again.
 */
package `in`

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Checks an input field against its validations: the message of the first that fails shows on the
 * field's layout, and none when all pass.
 */
class ValidationManager(private val layout: TextInputLayout, private val edit: EditText) {

    private val validations = mutableListOf<Pair<Int, (String) -> Boolean>>()

    /** Adds a validation with the string resource of its message and checks the field at once. */
    fun addValidation(messageId: Int, isValid: (String) -> Boolean): Boolean {
        validations += messageId to isValid
        return validate()
    }

    fun validate(): Boolean {
        val text = edit.text.toString()
        val failed = validations.firstOrNull { !it.second(text) }
        // Setting null clears a message left by an earlier call.
        layout.error = failed?.let { layout.context.getString(it.first) }
        return failed == null
    }
}
