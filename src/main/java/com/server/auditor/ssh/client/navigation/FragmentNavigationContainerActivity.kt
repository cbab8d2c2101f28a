/*
 * Maps the one "accountFlow" action to the account graph and lets hostFlow show it; any other or
 * missing action passes null, so hostFlow finishes the activity.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.R

/**
 * Hosts the flow of screens that the intent's action names: "accountFlow", the account's screens
 * (res/navigation/account_flow.xml); another action finishes at once.
 */
class FragmentNavigationContainerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFlow(if (intent.action == "accountFlow") R.xml.account_flow else null, savedInstanceState)
    }
}
