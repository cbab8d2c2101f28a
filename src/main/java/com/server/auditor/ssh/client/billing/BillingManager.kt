package com.server.auditor.ssh.client.billing

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.analytics.AvoAnalytics

/** The app's purchases, tied to the process lifecycle. */
class BillingManager(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val analytics: AvoAnalytics,
) {
    companion object
}
