/*
 * Ends at once during onCreate with RESULT_CANCELED, so whoever starts it for a result always gets
 * a cancellation and sees no screen. The result is set before finish so it is the one delivered.
 */
package com.server.auditor.ssh.client.fragments

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for linking the account's GitHub student account on GitHub's site (a sign-in service,
 * which can't be had here): the page closes at once as a user leaving it would, cancelled.
 */
class LinkGitHubAccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
