/*
 * Builds the navigation directions that leave the sign-in password page. Each factory pairs a
 * fixed action id with a Bundle of named arguments, which the destination reads back by the same
 * keys. The private constructor leaves the companion factories as the only way to build them.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication

class SignInEnterPasswordScreenDirections private constructor() {
    /**
     * Because it is a data class, two directions with the same id and arguments compare equal;
     * NavDirections only exposes the two values.
     */
    private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        /**
         * bundleOf accepts only values a Bundle can store, so EmailAuthentication must be
         * Parcelable or Serializable or this call throws.
         */
        fun actionToTwoFactorCode(emailAuthentication: EmailAuthentication, encodedPassword: String): NavDirections =
            Action(R.id.action_signInEnterPasswordScreen_to_twoFactorCodeScreen,
                bundleOf("emailAuthentication" to emailAuthentication, "encodedPassword" to encodedPassword))

        /**
         * This action carries no arguments, so it gets an empty Bundle.
         */
        fun actionToPasswordResetConfirmation(): NavDirections =
            Action(R.id.action_signInEnterPasswordScreen_to_passwordResetConfirmationScreen, Bundle())

        fun actionToResetPassword(
            authenticationId: Int,
            authenticationModel: AuthenticationModel,
            isPasswordOnly: Boolean,
            isSsoFlow: Boolean,
        ): NavDirections = Action(R.id.action_signInEnterPasswordScreen_to_resetPasswordScreen,
            bundleOf("authenticationId" to authenticationId, "authenticationModel" to authenticationModel,
                "isPasswordOnly" to isPasswordOnly, "isSsoFlow" to isSsoFlow))

        fun actionToVerificationByEmail(authenticationModel: AuthenticationModel, encodedPassword: String): NavDirections =
            Action(R.id.action_signInEnterPasswordScreen_to_verificationByEmailScreen,
                bundleOf("authenticationModel" to authenticationModel, "encodedPassword" to encodedPassword))
    }
}
