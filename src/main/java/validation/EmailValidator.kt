/*
 * Turns an address into a Result whose error is a help text, with null meaning valid. A blank
 * address is reported before the format is checked.
 */
package validation

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.help.HelpItem

/** Checks an e-mail address before it is sent: there is one, and it has the form name@domain.tld. */
class EmailValidator {

    class Result(val error: HelpItem?) {
        val message: HelpItem?
            get() = error
        val isValid: Boolean
            get() = error == null
    }

    fun validate(email: String) = Result(
        when {
            email.isBlank() -> HelpItem.Resource(R.string.sign_in_email_empty_error)
            !EMAIL.matches(email) -> HelpItem.Resource(R.string.sign_in_email_invalid_error)
            else -> null
        }
    )

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
