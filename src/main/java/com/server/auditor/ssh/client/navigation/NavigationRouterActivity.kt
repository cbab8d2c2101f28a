package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R

/**
 * Opens the screen that the intent's action names, in the navigation graph that holds it; an
 * action with no screen here finishes at once.
 */
class NavigationRouterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val (graphId, startId) = destinationOf(intent.action)
        if (graphId == 0) {
            finish()
            return
        }
        setContentView(R.layout.navigation_pop_up_when_large_activity)
        if (savedInstanceState == null) {
            val navController = (supportFragmentManager.findFragmentById(R.id.pop_up_nav_host_fragment) as NavHostFragment).navController
            val graph = navController.navInflater.inflate(graphId)
            graph.setStartDestination(startId)
            navController.setGraph(graph, intent.extras)
        }
    }

    /** The graph and the screen of an action; 0 for an action with no screen here. */
    private fun destinationOf(action: String?): Pair<Int, Int> = when (action) {
        "backUpAndSyncDevicesScreen" -> R.xml.promo_flow to R.id.backUpAndSyncPromoScreen
        "quickImportDesktopPromoScreen" -> R.xml.promo_flow to R.id.quickImportDesktopPromoScreen
        "freeOpenAiPromotionScreen" -> R.xml.promo_flow to R.id.freeOpenAiPromotionScreen
        "updateInfoScreen" -> R.xml.promo_flow to R.id.updateInfoScreen
        "teamPresenceInvitesSentScreen" -> R.xml.promo_flow to R.id.teamPresenceInvitesSentScreen
        "teamPresenceSetupTeamVaultPromotionScreen" -> R.xml.promo_flow to R.id.teamPresenceSetupTeamVaultPromotionScreen
        else -> 0 to 0
    }
}
