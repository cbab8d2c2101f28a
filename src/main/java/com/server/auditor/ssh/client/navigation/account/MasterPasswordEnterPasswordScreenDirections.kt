/*
 * Builds the navigation requests that leave the master password screen. Each factory pairs one
 * action id with a bundle of that destination's arguments in the private Action type. The private
 * constructor leaves the companion factories as the only way in.
 */
package com.server.auditor.ssh.client.navigation.account

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication

class MasterPasswordEnterPasswordScreenDirections private constructor() {
    private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        /**
         * The bundle keys must match the argument names the destination reads; bundleOf throws
         * IllegalArgumentException for a value type a Bundle cannot hold.
         */
        fun toTwoFactorCode(emailAuthentication: EmailAuthentication, encodedPassword: String): NavDirections =
            Action(R.id.action_masterPasswordEnterPasswordScreen_to_twoFactorCodeScreen,
                bundleOf("emailAuthentication" to emailAuthentication, "encodedPassword" to encodedPassword))

        fun toEmailVerification(authenticationModel: AuthenticationModel, encodedPassword: String): NavDirections =
            Action(R.id.action_masterPasswordEnterPasswordScreen_to_verificationByEmailScreen,
                bundleOf("authenticationModel" to authenticationModel, "encodedPassword" to encodedPassword))

        /**
         * Only the email string is passed on, not the whole authentication object.
         */
        fun toMasterPassword(emailAuthentication: EmailAuthentication): NavDirections =
            Action(R.id.action_masterPasswordEnterPasswordScreen_to_masterPasswordEnterEmailScreen,
                bundleOf("email" to emailAuthentication.email))
    }
}
