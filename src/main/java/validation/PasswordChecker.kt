/*
 * Checks only that the password bytes are not empty. The result wraps the empty-password help
 * text, or null when any non-empty array is given.
 */
package validation

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.help.HelpItem

/** The sign-in password's one requirement: that there is one. */
class PasswordChecker {

    class Requirement(private val error: HelpItem?) {
        fun message(): HelpItem? = error
        fun isSatisfied(): Boolean = error == null
    }

    fun check(password: ByteArray) =
        Requirement(if (password.isEmpty()) HelpItem.Resource(R.string.sign_in_password_empty_error) else null)
}
