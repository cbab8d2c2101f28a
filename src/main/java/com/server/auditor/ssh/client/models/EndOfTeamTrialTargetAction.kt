/*
 * Result of the end-of-team-trial choice: two downgrade objects with no data, and two purchase
 * cases that carry the product id to buy.
 */
package com.server.auditor.ssh.client.models

import java.io.Serializable

/** What the team-trial owner chose to go on with once the team trial ended. */
sealed class EndOfTeamTrialTargetAction : Serializable {
    data object DowngradeToStarterPlan : EndOfTeamTrialTargetAction()

    data object DowngradeToProPlan : EndOfTeamTrialTargetAction()

    data class BuyProMonthlyPlan(val productId: String) : EndOfTeamTrialTargetAction()

    data class BuyProYearlyPlan(val productId: String) : EndOfTeamTrialTargetAction()
}
