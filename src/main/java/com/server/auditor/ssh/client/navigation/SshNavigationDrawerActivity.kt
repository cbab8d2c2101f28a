/*
 * Sets up the main screen on each creation. It applies a pending theme and gives back the toolbar
 * title of the screen kept in content_frame. It then wires the drawer toggle and the account
 * headers, and only on a first creation may it start the account flow or the offer. Drawer taps
 * swap content_frame between the history list and settings. History entries come back through
 * HistoryActionHandler to onHostUsed and onConnectionOpened, which queue a terminal session.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.widget.Toolbar
import app.drawer.AccountHeaderController
import app.history.AccountAccessObjectsInteractor
import app.history.OfferLoader
import app.history2.HistoryActionHandler
import app.history2.HistoryFragment
import app.sync.EnterprisePlanInfoRepository
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.models.UsedHost
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.widget.NotificationDotDrawable
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import di.AppServiceLocator.INSTANCE as ServiceLocator
import settings.SettingsFragment
import storage.KeyValueStore
import subscription.AccountUserTypeProvider
import ui.callbacks.ConnectionActionListener

/**
 * The main activity: a drawer beside the main area (content_frame), where the screens are shown.
 */
class SshNavigationDrawerActivity : AppCompatActivity(), ConnectionActionListener, HistoryActionHandler.Callbacks {

    private lateinit var drawerLayout: DrawerLayout

    /** Starts the account flow (LoginActivity) for a result. */
    @JvmField
    val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Settings flags a theme change before it recreates this activity: apply it, then clear the flag.
        if (TermiusStorage.isThemeChanged()) {
            // Done before super.onCreate, so the theme is in force before any view of this
            // activity is inflated.
            TermiusApplication.applyStoredTheme()
            TermiusStorage.setThemeChanged(false)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ssh_navigation_drawer_activity)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // A recreated activity gets back the screen it showed: show it with its title again.
        when (val shown = supportFragmentManager.findFragmentById(R.id.content_frame)) {
            is HistoryFragment -> showHistory(shown)
            is SettingsFragment -> supportActionBar?.setTitle(R.string.settings_title)
        }
        drawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name)
        // The toggle's icon carries a dot for a notice's severity; none is marked yet.
        toggle.drawerArrowDrawable = NotificationDotDrawable(this)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // The splash screen marks the app's first launch; that launch opens the welcome pager.
        if (savedInstanceState == null && intent.getBooleanExtra("is_app_launched_first_time", false)) {
            // Both branches need a null savedInstanceState, so a rotation or other recreation
            // starts neither the account flow nor the offer again; the offer is checked only when
            // this is not the first launch.
            loginLauncher.launch(Intent(this, LoginActivity::class.java))
        } else if (savedInstanceState == null && OfferLoader(TermiusStorage.getInstance()).isAvailable()) {
            // An account that signed in through the welcome flow is offered Pro once.
            startActivity(Intent(this, NavigationRouterActivity::class.java).setAction(NavigationRouterActivity.ACTION_INTRODUCTORY_OFFER))
        }
        val navigationView: NavigationView = findViewById(R.id.navigation_view)
        // The controller adds its three headers to the drawer; the stored account's type picks one.
        val headerController = AccountHeaderController(
            this, navigationView, navigationView,
            { drawerLayout.closeDrawer(GravityCompat.START) },
            { loginLauncher.launch(Intent(this, LoginActivity::class.java)) },
            { drawerLayout.closeDrawer(GravityCompat.START) },
        )
        // Tied to this activity's lifecycle: the header is reloaded whenever the account type
        // changes while the activity is started, and the observer is dropped when the activity is
        // destroyed.
        userTypeProvider().getUserTypeLiveData().observe(this) { headerController.loadAccountInfo(it) }
        navigationView.setNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.nav_history) {
                showHistory()
            } else if (item.itemId == R.id.nav_settings) {
                showSettings()
            }
            // Every item, even one with neither id, closes the drawer; returning true shows the
            // tapped item as selected.
            drawerLayout.closeDrawer(GravityCompat.START)
            true
        }
    }

    /**
     * Builds a new provider on each call; the key-value store and the enterprise plan repository
     * read the same non-sensitive preferences, and two of the parts share the service locator's
     * analytics store.
     */
    private fun userTypeProvider(): AccountUserTypeProvider {
        val storage = TermiusStorage.getInstance()
        val preferences = storage.insensitiveKeyValueRepository
        return AccountUserTypeProvider(
            storage,
            ServiceLocator.analyticsStore,
            KeyValueStore(preferences),
            EnterprisePlanInfoRepository(preferences, ServiceLocator.lenientJson),
            AccountAccessObjectsInteractor(ServiceLocator.analyticsStore),
        )
    }

    /**
     * A restored fragment is already in content_frame, so only its listener is set again, as a
     * listener is not part of saved state; otherwise a new list replaces whatever content_frame
     * holds. The title is read from the fragment itself, before the asynchronous commit runs.
     */
    private fun showHistory(restored: HistoryFragment? = null) {
        val fragment = restored ?: HistoryFragment()
        fragment.setListener(HistoryActionHandler(this, this, this))
        if (restored == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit()
        }
        supportActionBar?.setTitle(fragment.titleResId)
    }

    private fun showSettings() {
        // No back stack entry is added, so Back does not return to the previous screen, and each
        // tap builds a new settings screen even over one already shown.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, SettingsFragment()).commit()
        supportActionBar?.setTitle(R.string.settings_title)
    }

    override fun onConnectionOpened(connection: Connection) {
        TerminalConnectionManager.enqueueStartTerminalSession(connection)
    }

    override fun onConnectionClosed(connection: Connection) {
    }

    /** A history entry tapped: connect to it again. */
    override fun onHostUsed(usedHost: UsedHost) {
        // A used host is passed on as the Connection itself, so reopening one takes the same path
        // as any other opened connection.
        onConnectionOpened(usedHost)
    }
}
