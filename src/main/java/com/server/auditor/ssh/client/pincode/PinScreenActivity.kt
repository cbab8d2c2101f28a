/*
 * Checks a PIN against bytes kept in key-value storage under pin_code, with both views built in
 * code. A match, or no stored value at all, closes the screen with RESULT_OK. A wrong entry shows
 * an error and keeps the screen open.
 */
package com.server.auditor.ssh.client.pincode

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage

/**
 * The PIN check: with the confirm action, the stored PIN is asked for and the screen closes with
 * RESULT_OK once it is entered right. With no PIN stored there is nothing to check.
 */
class PinScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stored = TermiusStorage.getInstance().keyValueStorage.getBytes(PIN_CODE_KEY)
        // Closes at once with RESULT_OK, before any view is set, so callers see success when no
        // PIN exists.
        if (stored == null) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        val pin = EditText(this).apply {
            id = R.id.pin_code
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        val confirm = Button(this).apply {
            id = R.id.pin_confirm
            setText(R.string.ok)
            setOnClickListener {
                // Compares the entered text's UTF-8 bytes with the stored bytes. Every byte must
                // match, so leading zeros count.
                if (pin.text.toString().toByteArray().contentEquals(stored)) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    pin.error = getString(R.string.pin_code_wrong)
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(pin)
            addView(confirm)
        })
    }

    companion object {
        const val PIN_CODE_KEY = "pin_code"
    }
}
