/*
 * Routes an intent action string to a graph and a screen inside it, then lets hostFlow show that
 * screen with the extras as arguments. Several actions share one graph and differ only in their
 * start screen; for example, "updateInfoScreen" opens the promo graph on its update-info page. An
 * action missing from the table gives a null graph, which ends the activity at once.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.R

/**
 * Hosts the flow that the intent's action names, opened on that action's screen, with the intent's
 * extras as its arguments; an action whose screens this app doesn't hold finishes at once.
 */
class NavigationRouterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Destructured into graph and start screen; a start of 0 keeps the graph's own start,
        // which is what hostFlow checks for.
        val (graphId, startId) = destinationOf(intent.action)
        hostFlow(graphId, savedInstanceState, startId)
    }

    /** The graph and the screen of an action (0: the graph's own start); no graph for an action with no screen here. */
    private fun destinationOf(action: String?): Pair<Int?, Int> = when (action) {
        // This is the only action that opens its graph on the graph's declared start, by passing
        // 0.
        ACTION_INTRODUCTORY_OFFER -> R.xml.introductory_offer_flow to 0
        "backUpAndSyncDevicesScreen" -> R.xml.promo_flow to R.id.backUpAndSyncPromoScreen
        "quickImportDesktopPromoScreen" -> R.xml.promo_flow to R.id.quickImportDesktopPromoScreen
        "freeOpenAiPromotionScreen" -> R.xml.promo_flow to R.id.freeOpenAiPromotionScreen
        "updateInfoScreen" -> R.xml.promo_flow to R.id.updateInfoScreen
        "teamPresenceInvitesSentScreen" -> R.xml.promo_flow to R.id.teamPresenceInvitesSentScreen
        "teamPresenceSetupTeamVaultPromotionScreen" -> R.xml.promo_flow to R.id.teamPresenceSetupTeamVaultPromotionScreen
        // Both snippet actions share the snippets graph and differ only in the screen they open.
        ACTION_SNIPPET_EDITOR -> R.xml.snippets_flow to R.id.snippetEditorScreen
        ACTION_SNIPPET_PACKAGE_EDITOR -> R.xml.snippets_flow to R.id.snippetPackageEditorScreen
        ACTION_PORT_FORWARDING_RULE_EDITOR -> R.xml.port_forwarding_wizard_flow to R.id.portForwardingRuleEditorScreen
        "sshKeyHostSelector" -> R.xml.ssh_key_flow to R.id.sshKeyHostSelector
        "biometricKeyEditScreen" -> R.xml.ssh_key_flow to R.id.biometricKeyEditScreen
        "editSshKeyFragment" -> R.xml.ssh_key_flow to R.id.editSshKeyFragment
        "generateWebAuthnKey" -> R.xml.ssh_key_flow to R.id.generateWebAuthnKey
        else -> null to 0
    }

    /**
     * Only some actions have named constants; the others appear as bare literals in destinationOf,
     * so a caller must match those strings exactly.
     */
    companion object {
        /** The introductory offer: the Pro trial page, the survey and the student offer. */
        const val ACTION_INTRODUCTORY_OFFER = "introductoryOfferFlow"

        /** The snippet editor (extra "snippetId") and the snippet package editor (extra "snippetPackage"); none: a new one. */
        const val ACTION_SNIPPET_EDITOR = "snippetEditorScreen"
        const val ACTION_SNIPPET_PACKAGE_EDITOR = "snippetPackageEditorScreen"

        /** The port-forwarding rule editor, on the rule that the extra "wizardData" names. */
        const val ACTION_PORT_FORWARDING_RULE_EDITOR = "portForwardingRuleEditorScreen"
    }
}
