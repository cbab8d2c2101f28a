/*
 * Starts one end-of-trial flow in a single activity. start packs the mode, the choose-plan source
 * and, for a purchase to process, that purchase's screen arguments into the intent. onCreate reads
 * the mode back, inflates the end_of_trial_flow graph, sets its start page from the mode and hands
 * the whole extras bundle to the graph as arguments. The graph is built only on a fresh start,
 * because after recreation the navigation host restores its own state.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AvoEvents
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation
import navigation.ProcessingPurchaseScreenArgs
import java.io.Serializable

/**
 * Hosts the pages shown when a trial or plan ends, the end_of_trial_flow graph. The mode in the
 * intent picks the page the flow opens on; the intent's extras, the mode among them, are that
 * page's arguments.
 */
class EndOfTrialActivity : AppCompatActivity() {

    /** What the flow is opened for; each mode opens on its own page of the graph. */
    sealed class Mode : Serializable {
        /** The Pro trial's end-of-trial page: go on with Starter or request an extension. */
        object GoPremium : Mode()

        /** The team trial's owner asks for more days of the team trial. */
        object RequestTeamTrialExtension : Mode()

        /** At the end of the Pro trial: create a team with a trial of its own and invite people to it. */
        data class CreateTeamTrial(val teamName: String, val invites: List<TeamMemberInvitation>) : Mode()

        /** The team trial ended and its owner chose what to go on with. */
        data class TeamTrialDeactivated(val targetAction: EndOfTeamTrialTargetAction) : Mode()

        /** The team trial ended and its owner's downgrade hasn't gone through yet. */
        object TeamTrialOwnerAwaitingDowngrade : Mode()

        /** The subscription of the team that the account owns expired. */
        object ExpiredTeamOwner : Mode()

        /** The account's Enterprise Basic plan expired. */
        object ExpiredEnterpriseBasic : Mode()

        /** A store purchase to verify with the API. */
        data class ProcessingPurchase(val purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) : Mode()

        /** Restores the subscription bought in the store. */
        object RestoringPurchase : Mode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.end_of_trial_activity)
        // Skipped when state is restored, since setting the graph again would restart the flow on
        // its first page and drop the back stack.
        if (savedInstanceState == null) {
            // Requires EXTRA_MODE to hold a Mode; start always puts one.
            val mode = intent.getSerializableExtra(EXTRA_MODE) as Mode
            val navController = (supportFragmentManager.findFragmentById(R.id.end_of_trial_nav_host_fragment)
                as NavHostFragment).navController
            val graph = navController.navInflater.inflate(R.xml.end_of_trial_flow)
            // Set on the inflated graph before setGraph, so the flow opens on the mode's page and
            // not on the graph's default start.
            graph.setStartDestination(startDestinationOf(mode))
            navController.setGraph(graph, intent.extras)
        }
    }

    /**
     * The when covers every subclass of the sealed Mode with no else, so a new mode does not
     * compile until it gets a page here.
     */
    private fun startDestinationOf(mode: Mode): Int = when (mode) {
        is Mode.GoPremium -> R.id.endOfTrialScreen
        is Mode.RequestTeamTrialExtension -> R.id.teamTrialRequestExtensionScreen
        is Mode.CreateTeamTrial -> R.id.endOfTrialCreateTeamTrialProgressScreen
        is Mode.TeamTrialDeactivated -> R.id.teamSuccessfullyDeactivatedScreen
        is Mode.TeamTrialOwnerAwaitingDowngrade -> R.id.teamTrialOwnerAwaitingDowngradeOopsScreen
        is Mode.ExpiredTeamOwner -> R.id.expiredTeamOwnerScreen
        is Mode.ExpiredEnterpriseBasic -> R.id.expiredEnterpriseBasicScreen
        is Mode.ProcessingPurchase -> R.id.processingPurchaseScreen
        is Mode.RestoringPurchase -> R.id.restoringPurchaseScreen
    }

    companion object {
        const val EXTRA_MODE = "end_of_trial_mode"
        /**
         * The key under which start stores the choose-plan source; onCreate never reads it itself,
         * and it reaches the graph only as one of the extras.
         */
        const val EXTRA_SOURCE = "choose_plan_source"

        fun start(activity: Activity, mode: Mode, source: AvoEvents.ChoosePlanSource) {
            // For ProcessingPurchase, the purchase's screen arguments are merged flat into the
            // extras, so the processing page gets them as its own arguments; any other mode merges
            // an empty bundle, which adds nothing.
            activity.startActivity(
                Intent(activity, EndOfTrialActivity::class.java)
                    .putExtra(EXTRA_MODE, mode)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtras((mode as? Mode.ProcessingPurchase)?.let { ProcessingPurchaseScreenArgs(it.purchasedSubscriptionInfo).toBundle() } ?: Bundle())
            )
        }
    }
}
