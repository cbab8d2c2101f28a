/*
 * The welcome screen's single action to the sign-up chooser. Its three values are packed into a
 * Bundle under the names actionCode, isOnboarding and isExtra.
 */
package com.server.auditor.ssh.client.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

class WelcomeScreenDirections private constructor() {
    /**
     * It is a data class, so two actions with equal values compare equal.
     */
    private data class ActionWelcomeScreenToSignUpChooserScreen(
        val actionCode: Int,
        val isOnboarding: Boolean,
        val isExtra: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_welcomeScreen_to_signUpChooserScreen

        /**
         * Builds a fresh Bundle on every read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("actionCode", this.actionCode)
                result.putBoolean("isOnboarding", this.isOnboarding)
                result.putBoolean("isExtra", this.isExtra)
                return result
            }
    }

    companion object {
        /**
         * Returns the NavDirections interface, which keeps the private class hidden from callers.
         */
        fun actionWelcomeScreenToSignUpChooserScreen(
            actionCode: Int,
            isOnboarding: Boolean,
            isExtra: Boolean
        ): NavDirections = ActionWelcomeScreenToSignUpChooserScreen(actionCode, isOnboarding, isExtra)
    }
}
