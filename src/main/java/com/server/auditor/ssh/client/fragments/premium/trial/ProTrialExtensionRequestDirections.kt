/*
 * Builds the three ways out of the trial extension request page: rejected and end-of-trial carry
 * no arguments, while successfully-extended carries the date.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import java.util.Calendar

class ProTrialExtensionRequestDirections private constructor() {
    private data class ActionToSuccessfullyExtended(val extendedUntilDate: Calendar) : NavDirections {
        override val actionId: Int = R.id.action_to_successfully_extended

        /**
         * The Bundle is built fresh on each read. The Calendar goes in under extendedUntilDate,
         * the key TrialExtensionResultScreen reads to choose its extended page.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("extendedUntilDate", extendedUntilDate) }
    }

    companion object {
        fun actionToRejected(): NavDirections = ActionOnlyNavDirections(R.id.action_to_rejected)

        fun actionToEndOfTrial(): NavDirections = ActionOnlyNavDirections(R.id.action_to_end_of_trial)

        fun actionToSuccessfullyExtended(extendedUntilDate: Calendar): NavDirections =
            ActionToSuccessfullyExtended(extendedUntilDate)
    }
}
