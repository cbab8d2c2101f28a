package com.server.auditor.ssh.client.widget

import android.content.Context
import android.view.View
import com.server.auditor.ssh.client.R

/** The drawer header of a free account: Starter or Trial badge, upgrade button or Go Pro label. */
class FreeAccountMenuHeader(context: Context) : SignedInMenuHeader(context, R.layout.free_account_menu_header) {

    fun setStarterBadgeVisible(show: Boolean) = showView(R.id.header_starter_badge, show)

    fun setTrialBadgeVisible(show: Boolean) = showView(R.id.header_trial_badge, show)

    fun setUpgradeButtonVisible(show: Boolean) = showView(R.id.header_upgrade_button, show)

    fun setGoProLabelVisible(show: Boolean) = showView(R.id.header_go_pro_label, show)

    private fun showView(id: Int, show: Boolean) {
        findViewById<View>(id).visibility = if (show) View.VISIBLE else View.GONE
    }
}
