/*
 * Puts a single Done item into an activity's app bar through a MenuProvider and routes its click
 * to a callback that can be replaced. attach must come first for the item to appear.
 * setEnabledCheck then invalidates the menu, so onPrepareMenu asks the new check. Until
 * setEnabledCheck and setOnActionClick are called, the item is enabled and a click does nothing.
 */
package actions

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import com.server.auditor.ssh.client.R

/** The Done action in the activity's app bar, enabled while the given check holds. */
class ActionsView {

    private var activity: FragmentActivity? = null
    private var onActionClick: () -> Unit = {}
    private var enabledCheck: () -> Boolean = { true }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menu.add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.done)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        override fun onPrepareMenu(menu: Menu) {
            menu.findItem(R.id.action_done)?.isEnabled = enabledCheck()
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId != R.id.action_done) return false
            onActionClick()
            return true
        }
    }

    fun attach(activity: FragmentActivity) {
        // Removing the provider from the previous activity first keeps it on one activity at a
        // time, even when the same activity is attached twice.
        this.activity?.removeMenuProvider(menuProvider)
        this.activity = activity
        activity.addMenuProvider(menuProvider)
    }

    fun setOnActionClick(action: () -> Unit) {
        onActionClick = action
    }

    fun setEnabledCheck(check: () -> Boolean) {
        enabledCheck = check
        activity?.invalidateOptionsMenu()
    }
}
