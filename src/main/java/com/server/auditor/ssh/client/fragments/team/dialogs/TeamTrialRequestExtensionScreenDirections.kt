/*
 * Navigation actions out of the team trial extension request: fully extended, rejected, and the
 * end-of-trial error page. The two actions with arguments are private data classes behind factory
 * functions, so callers only see NavDirections.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import java.util.Calendar

class TeamTrialRequestExtensionScreenDirections private constructor() {
    private data class ActionFullyExtended(
        val invitationsSent: Int,
        val sharedGroups: Int,
        val extendedUntilDate: Calendar
    ) : NavDirections {
        override val actionId: Int = R.id.action_fully_extended

        /**
         * A new Bundle is built on each read, so a change made to one returned bundle never
         * reaches the action. The date goes in as a Serializable Calendar.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("invitationsSent", invitationsSent)
                putInt("sharedGroups", sharedGroups)
                putSerializable("extendedUntilDate", extendedUntilDate)
            }
    }

    private data class ActionRejected(val remainingTrialDays: Int) : NavDirections {
        override val actionId: Int = R.id.action_rejected

        override val arguments: Bundle
            get() = Bundle().apply { putInt("remainingTrialDays", remainingTrialDays) }
    }

    companion object {
        fun actionFullyExtended(invitationsSent: Int, sharedGroups: Int, extendedUntilDate: Calendar): NavDirections =
            ActionFullyExtended(invitationsSent, sharedGroups, extendedUntilDate)

        fun actionRejected(remainingTrialDays: Int): NavDirections = ActionRejected(remainingTrialDays)

        /**
         * ActionOnlyNavDirections carries only the action id, with no arguments.
         */
        fun actionEndOfTrialOops(): NavDirections = ActionOnlyNavDirections(R.id.action_end_of_trial_oops)
    }
}
