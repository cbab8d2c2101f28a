/*
 * validate is satisfied by any non-empty array: one byte passes, and zero bytes fail.
 */
package domain

/** The sign-up password's rule before its strength counts: there is one. */
class PasswordValidator {

    class Result(val isSatisfied: Boolean)

    fun validate(password: ByteArray) = Result(password.isNotEmpty())
}
