/*
 * Binds the two master-password screens, the e-mail step and the password step, and each is
 * created only through its companion inflate. A file-private inflate inflates the layout without
 * attaching it, adds it to parent when asked and returns the layout's root. The companion casts
 * that root to LinearLayout and passes it to the private constructor. Properties are set in
 * declaration order during construction, so every findViewById lookup runs once, up front.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R

/**
 * When attachToParent is true but parent is null, the safe call skips addView and the view stays
 * detached.
 */
private fun inflate(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    inflater.inflate(layout, parent, false).also { if (attachToParent) parent?.addView(it) }

/** Binds the views of the master-password e-mail layout. */
class MasterPasswordEnterEmailBinding private constructor(val root: LinearLayout) {
    val actionBarLogoutButton: MaterialButton = root.findViewById(R.id.action_bar_logout_button)
    val contentScrollContainer: ScrollView = root.findViewById(R.id.content_scroll_container)
    val contentLayout: LinearLayout = root.findViewById(R.id.content_layout)
    val emailEditText: EditText = root.findViewById(R.id.email_edit_text)
    val emailError: TextView = root.findViewById(R.id.email_error)
    val footer: FrameLayout = root.findViewById(R.id.footer)
    val nextButton: MaterialButton = root.findViewById(R.id.next_button)

    companion object {
        // Passing four arguments resolves to the file-private inflate, not to this three-argument
        // function, so there is no recursion. @JvmStatic lets Java call it on the class itself.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MasterPasswordEnterEmailBinding(inflate(inflater, R.layout.master_password_enter_email, parent, attachToParent) as LinearLayout)
    }
}

/** Binds the views of the master-password layout. */
class MasterPasswordEnterPasswordBinding private constructor(val root: LinearLayout) {
    /** The included submit bar: its frame and its button. */
    class SubmitButtonLayout(val root: FrameLayout) {
        /**
         * Searched only under the submit frame, so this button id resolves within that included
         * bar.
         */
        val button: MaterialButton = root.findViewById(R.id.button)
    }

    val contentScrollContainer: ScrollView = root.findViewById(R.id.content_scroll_container)
    val contentContainer: LinearLayout = root.findViewById(R.id.content_container)
    val usernameInfo: TextView = root.findViewById(R.id.username_info)
    val emailError: TextView = root.findViewById(R.id.email_error)
    val passwordInputLayout: TextInputLayout = root.findViewById(R.id.password_input_layout)
    val passwordEditText: EditText = root.findViewById(R.id.password_edit_text)
    val loginThrottledMessageContainer: LinearLayout = root.findViewById(R.id.login_throttled_message_container)
    val loginThrottledMessage: TextView = root.findViewById(R.id.login_throttled_message)
    val adjustableView: LinearLayout = root.findViewById(R.id.adjustable_view)
    val firstActionButton: Button = root.findViewById(R.id.first_action_button)
    val secondActionButton: MaterialButton = root.findViewById(R.id.second_action_button)
    /**
     * Wraps the view with id submit_button_layout. SubmitButtonLayout is a nested class, not an
     * inner one, so it holds no reference to this binding.
     */
    val submitButtonLayout = SubmitButtonLayout(root.findViewById(R.id.submit_button_layout))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MasterPasswordEnterPasswordBinding(inflate(inflater, R.layout.master_password_enter_password, parent, attachToParent) as LinearLayout)
    }
}
