package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.R

/**
 * Hosts the account flow's screens in the login_flow navigation graph, which opens on the
 * welcome pager.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
    }
}
