/*
 * Provides the introductory offer flow's navigation actions. Only the congratulations action
 * carries an argument; the others are ActionOnlyNavDirections with an empty bundle.
 */
package com.server.auditor.ssh.client.fragments

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted

/** The introductory offer flow's actions (res/navigation/introductory_offer_flow.xml). */
private class ToCongratulationsScreen(private val granted: IntroductoryOfferGranted) : NavDirections {
    override val actionId = R.id.action_to_congratulations_screen
    /**
     * The key must match the destination's argument name, and bundleOf throws if
     * IntroductoryOfferGranted is of a type a Bundle cannot hold.
     */
    override val arguments = bundleOf("introductoryOfferGranted" to granted)
}

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class IntroductoryOfferSurveyScreenDirections private constructor() {
    companion object {
        fun actionToNetworkErrorScreen(): NavDirections = ActionOnlyNavDirections(R.id.action_to_network_error_screen)
        fun actionToServiceUnavailableScreen(): NavDirections = ActionOnlyNavDirections(R.id.action_to_service_unavailable_screen)
        fun actionToFreeForStudentsScreen(): NavDirections = ActionOnlyNavDirections(R.id.action_to_free_for_students_screen)
        fun actionToCongratulationsScreen(granted: IntroductoryOfferGranted): NavDirections = ToCongratulationsScreen(granted)
    }
}

class IntroductoryOfferFreeForStudentsScreenDirections private constructor() {
    companion object {
        /**
         * These delegate to the survey screen's actions, so both screens navigate through the same
         * action ids.
         */
        fun toNetworkErrorScreen() = IntroductoryOfferSurveyScreenDirections.actionToNetworkErrorScreen()
        fun toServiceUnavailableScreen() = IntroductoryOfferSurveyScreenDirections.actionToServiceUnavailableScreen()
        fun toCongratulationsScreen(granted: IntroductoryOfferGranted) =
            IntroductoryOfferSurveyScreenDirections.actionToCongratulationsScreen(granted)
    }
}
