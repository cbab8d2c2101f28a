package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.R

/**
 * Hosts the flow that the intent's action names, with the intent's extras as its arguments; an
 * action whose screens this app doesn't hold finishes at once.
 */
class NavigationRouterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graphId = when (intent.action) {
            ACTION_INTRODUCTORY_OFFER -> R.xml.introductory_offer_flow
            else -> null
        }
        hostFlow(graphId, savedInstanceState)
    }

    companion object {
        /** The introductory offer: the Pro trial page, the survey and the student offer. */
        const val ACTION_INTRODUCTORY_OFFER = "introductoryOfferFlow"
    }
}
