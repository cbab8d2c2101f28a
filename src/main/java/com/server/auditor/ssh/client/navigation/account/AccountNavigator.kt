/*
 * Wraps a popup menu anchored to the given view. The menu is inflated once at construction, and
 * each tap goes to the Listener method for its item. The show and hide calls change the email and
 * two-factor items before or while the menu is shown.
 */
package com.server.auditor.ssh.client.navigation.account

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.account.AccountStartScreenPresenter.ChangeEmailVisibilityState

/** The account screen's menu, on the toolbar's button: each item hands on to the listener. */
class AccountNavigator(anchor: View, private val listener: Listener) {

    interface Listener {
        fun openChangeEmail()
        fun openChangePassword()
        /** The two-factor item, which enables or disables it as the account has it. */
        fun onTwoFactorRequested()
        fun onUpgradeRequested()
        fun onSettingsRequested()
        fun openLogout()
    }

    private val popup = PopupMenu(anchor.context, anchor).apply {
        inflate(R.menu.account_menu)
        setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.account_menu_change_email -> listener.openChangeEmail()
                R.id.account_menu_change_password -> listener.openChangePassword()
                R.id.account_menu_two_factor -> listener.onTwoFactorRequested()
                R.id.account_menu_billing -> listener.onUpgradeRequested()
                R.id.account_menu_settings -> listener.onSettingsRequested()
                R.id.account_menu_logout -> listener.openLogout()
            }
            // A tap on an item with none of these ids is also reported as handled, so nothing else
            // receives it.
            true
        }
    }

    /**
     * A getter, so the item is looked up in the inflated menu on every use rather than held.
     */
    private val twoFactorItem get() = popup.menu.findItem(R.id.account_menu_two_factor)

    fun show() = popup.show()

    fun setChangeEmailVisibility(state: ChangeEmailVisibilityState) {
        popup.menu.findItem(R.id.account_menu_change_email).isVisible = state == ChangeEmailVisibilityState.Visible
    }

    fun showEnableTwoFactor() {
        // setTitle returns the same item, which lets title and visibility be set in one chain;
        // both two-factor calls also bring back an item hidden by hideTwoFactor.
        twoFactorItem.setTitle(R.string.account_enable_2fa).isVisible = true
    }

    fun showDisableTwoFactor() {
        twoFactorItem.setTitle(R.string.account_disable_2fa).isVisible = true
    }

    fun hideTwoFactor() {
        twoFactorItem.isVisible = false
    }

    fun dismiss() = popup.dismiss()
}
