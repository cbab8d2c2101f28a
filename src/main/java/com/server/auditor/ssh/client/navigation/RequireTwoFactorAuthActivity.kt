/*
 * Shows the second-factor graph in a navigation host and builds its arguments.
 * TwoFactorAuthArgs.Builder holds the action, and toBundle stores it under "action", the key that
 * the provider choice reads.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R

/**
 * Hosts the second-factor setup (res/navigation/two_factor_flow.xml), from the choice of a
 * provider; the intent's extras ([TwoFactorAuthArgs]) are its first screen's arguments.
 */
class RequireTwoFactorAuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // The intent's extras become the first screen's arguments unchanged, so the caller's
        // toBundle output reaches the provider choice as it is.
        navController.setGraph(R.xml.two_factor_flow, intent.extras)
    }
}

/** The second-factor flow's arguments: the action it was opened for. */
class TwoFactorAuthArgs private constructor(private val action: String) {

    fun toBundle() = bundleOf("action" to action)

    class Builder(private val action: String) {
        fun build() = TwoFactorAuthArgs(action)
    }
}
