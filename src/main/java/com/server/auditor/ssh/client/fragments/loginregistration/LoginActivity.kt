package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R

/**
 * Hosts the account flow's screens in the login_flow navigation graph. It opens on the welcome
 * pager, or on the sign-in chooser when started for the sign-in flow ([LOGIN_FLOW_ACTION]); the
 * intent's extras are the first screen's arguments.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.login_flow)
        if (intent.action == LOGIN_FLOW_ACTION) graph.setStartDestination(R.id.signInChooserScreen)
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        const val LOGIN_FLOW_ACTION = "loginFlowAction"
    }
}
