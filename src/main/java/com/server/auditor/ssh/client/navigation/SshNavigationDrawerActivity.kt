package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.widget.Toolbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity

/**
 * The main activity: a drawer beside the main area (content_frame), where the screens are shown.
 */
class SshNavigationDrawerActivity : AppCompatActivity() {

    private lateinit var drawerLayout: DrawerLayout

    /** Starts the account flow (LoginActivity) for a result. */
    @JvmField
    val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ssh_navigation_drawer_activity)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // The splash screen marks the app's first launch; that launch opens the welcome pager.
        if (savedInstanceState == null && intent.getBooleanExtra("is_app_launched_first_time", false)) {
            loginLauncher.launch(Intent(this, LoginActivity::class.java))
        }
    }
}
