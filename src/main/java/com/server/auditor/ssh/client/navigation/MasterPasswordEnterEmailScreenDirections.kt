/*
 * Builds the two navigation actions that leave the e-mail step, each an action id paired with its
 * argument bundle.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.account.AuthenticationModel

/**
 * The private constructor leaves the companion's factories as the only way to use this class.
 */
class MasterPasswordEnterEmailScreenDirections private constructor() {
    private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        fun actionToEnterPasswordScreen(authenticationModel: AuthenticationModel): NavDirections =
            Action(R.id.action_masterPasswordEnterEmailScreen_to_masterPasswordEnterPasswordScreen,
                bundleOf("authenticationModel" to authenticationModel))

        /**
         * The logout flow takes no arguments, so it gets an empty bundle.
         */
        fun actionToAccountLogoutFlow(): NavDirections =
            Action(R.id.action_masterPasswordEnterEmailScreen_to_accountLogoutFlow, Bundle())
    }
}
