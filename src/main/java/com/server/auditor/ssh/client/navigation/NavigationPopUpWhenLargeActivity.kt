/*
 * Opens one of several navigation flows in a single activity: callers pick a
 * NavigationDestination, the companion puts it in the intent, and onCreate maps it to a graph and
 * lets hostFlow show it. hostFlow is shared with the other router activities in this package; it
 * finishes at once when no graph is given and otherwise inflates the graph once per fresh start.
 * The companion's entry points reduce to two paths, a plain startActivity or a result launcher,
 * and both build the same intent.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import java.io.Serializable

/**
 * Hosts a flow of screens, the navigation graph of the destination that the intent names. Each
 * destination's graph holds that flow's screens; a flow with no screens here finishes at once.
 */
class NavigationPopUpWhenLargeActivity : AppCompatActivity() {

    /** A flow that this activity can host. */
    sealed class NavigationDestination : Serializable {
        data class SetupTeamVaultFlow(val startDestination: SetupTeamVaultFlowStartDestination) : NavigationDestination()
        object ChangeEmailFlow : NavigationDestination()
        object ChangePasswordFlow : NavigationDestination()
        object AccountLogoutFlow : NavigationDestination()
        object MultikeyPromotionFlow : NavigationDestination()
        object PortForwardingWizardFlow : NavigationDestination()
        object LocalStoragePickerFlow : NavigationDestination()
        object AwsCredentialsFlow : NavigationDestination()
    }

    /** The screen that the team vault setup flow opens on. */
    sealed class SetupTeamVaultFlowStartDestination : Serializable {
        /**
         * Travels inside the intent extra together with its destination, so it must be
         * Serializable as well.
         */
        data class Onboarding(val identifiers: List<Any>, val analyticsFunnelId: String) : SetupTeamVaultFlowStartDestination()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires EXTRA_DESTINATION to hold a destination; every companion entry point puts one.
        val destination = intent.getSerializableExtra(EXTRA_DESTINATION) as NavigationDestination
        hostFlow(graphOf(destination), savedInstanceState)
    }

    /** The navigation graph of a destination, null for a flow whose screens this app doesn't hold. */
    private fun graphOf(destination: NavigationDestination): Int? = when (destination) {
        is NavigationDestination.SetupTeamVaultFlow -> R.xml.setup_team_vault_flow
        is NavigationDestination.ChangeEmailFlow -> null
        is NavigationDestination.ChangePasswordFlow -> null
        is NavigationDestination.AccountLogoutFlow -> R.xml.account_logout_flow
        is NavigationDestination.MultikeyPromotionFlow -> R.xml.multikey_promotion_flow
        is NavigationDestination.PortForwardingWizardFlow -> R.xml.port_forwarding_wizard_flow
        is NavigationDestination.LocalStoragePickerFlow -> R.xml.local_storage_picker_flow
        is NavigationDestination.AwsCredentialsFlow -> R.xml.aws_credentials_flow
    }

    companion object {
        const val EXTRA_DESTINATION = "navigation_destination"

        private fun intent(context: Context, destination: NavigationDestination): Intent =
            Intent(context, NavigationPopUpWhenLargeActivity::class.java)
                .putExtra(EXTRA_DESTINATION, destination)

        /**
         * Launches without waiting for a result; launchWithPopup does exactly the same.
         */
        fun navigate(activity: Activity, destination: NavigationDestination) {
            activity.startActivity(intent(activity, destination))
        }

        fun launchWithPopup(activity: Activity, destination: NavigationDestination) {
            navigate(activity, destination)
        }

        /**
         * The result path: the given launcher starts the intent, so whoever registered it gets the
         * activity's result. startWithLauncher and launchExpectedActivityWithPopup both end up
         * here.
         */
        fun startForResult(
            launcher: ActivityResultLauncher<Intent>,
            context: Context,
            destination: NavigationDestination,
        ) {
            launcher.launch(intent(context, destination))
        }

        fun startWithLauncher(
            launcher: ActivityResultLauncher<Intent>,
            activity: Activity,
            destination: NavigationDestination,
        ) {
            startForResult(launcher, activity, destination)
        }

        fun launchExpectedActivityWithPopup(
            launcher: ActivityResultLauncher<Intent>,
            activity: Activity,
            destination: NavigationDestination,
        ) {
            startForResult(launcher, activity, destination)
        }
    }
}

/**
 * Shows a flow's navigation graph, on the given screen or its own start, with the intent's extras as
 * its arguments; with no graph the activity finishes at once.
 */
internal fun AppCompatActivity.hostFlow(graphId: Int?, savedInstanceState: Bundle?, startId: Int = 0) {
    // A null graph means the flow has nothing to show here, so the activity ends before any layout
    // is set.
    if (graphId == null) {
        finish()
        return
    }
    setContentView(R.layout.navigation_pop_up_when_large_activity)
    // Runs only on a fresh start; after recreation the navigation host restores its graph and back
    // stack by itself, and setting the graph again would reset the flow.
    if (savedInstanceState == null) {
        val host = supportFragmentManager.findFragmentById(R.id.pop_up_nav_host_fragment) as NavHostFragment
        val graph = host.navController.navInflater.inflate(graphId)
        // 0 is not a resource id, so it stands for keeping the start screen that the graph
        // declares.
        if (startId != 0) {
            graph.setStartDestination(startId)
        }
        // Missing extras become an empty bundle rather than null.
        host.navController.setGraph(graph, intent.extras ?: Bundle())
    }
}
