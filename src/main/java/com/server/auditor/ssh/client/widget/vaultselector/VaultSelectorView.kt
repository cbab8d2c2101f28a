/*
 * The view keeps the vaults as ProxyItem entries and shows the title of the one whose id matches
 * selectedVaultId. A tap either asks a VaultSelectorListener to act or shows a PortSelectorSheet
 * built from the current id and text. deliver routes a picked item according to the listener's
 * type. setVaults or showVaults must run first, because with no listener a tap does nothing.
 */
package com.server.auditor.ssh.client.widget.vaultselector

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.server.auditor.ssh.client.database.models.VaultDBModel
import com.server.auditor.ssh.client.widget.CredentialsKindBottomSheetCallback
import com.server.auditor.ssh.client.widget.PortSelectorSheet
import com.server.auditor.ssh.client.widget.VaultSelectionListener
import com.server.auditor.ssh.client.widget.VaultSheetActionListener
import vaultflow.ProxyItem

/**
 * Shows the vault an item is in. A tap offers the vaults in a sheet (or, for a VaultSelectorListener,
 * asks it to), and the vault picked there goes to the listener in the form that it takes.
 */
class VaultSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Hears of the vault picked in the selector or in one of the vault sheets. */
    interface Listener

    interface VaultSelectorListener : Listener {
        fun onVaultSelectorClicked()
        fun onVaultFlowDataReceived(vaultFlowData: ProxyItem)
        fun onVaultSheetConfirmed()
    }

    interface OnVaultSelectedListener : Listener {
        fun onVaultFlowData(vaultFlowData: ProxyItem)
    }

    interface VaultSelectorCallback : Listener {
        fun onVaultSelected(id: Long?, isInitiatedByUser: Boolean)
    }

    /**
     * Holds only ProxyItem entries, and stays empty until setVaults runs.
     */
    private var vaults: List<ProxyItem> = emptyList()
    private var listener: Listener? = null
    /**
     * The id is kept apart from the list, so an id set before the vaults arrive is shown once they
     * do.
     */
    private var selectedVaultId: Long? = null

    init {
        setOnClickListener {
            // The listener is read at tap time, so the latest setVaults call decides what a tap
            // does.
            when (val current = listener) {
                null -> Unit
                is VaultSelectorListener -> current.onVaultSelectorClicked()
                else -> PortSelectorSheet(ProxyItem(selectedVaultId, text.toString()), listener = current)
                    .show(activityOf(context).supportFragmentManager, null)
            }
        }
    }

    fun setVaults(vaults: List<Any>, listener: Listener) {
        // Entries of any other type are dropped without an error.
        this.vaults = vaults.filterIsInstance<ProxyItem>()
        this.listener = listener
        // The kept id is applied again so the text follows the new titles; for example, id 7 with
        // a list that lacks 7 shows an empty text.
        updateSelectedVault(selectedVaultId)
    }

    fun showVaults(vaults: List<VaultDBModel>, listener: Listener) =
        setVaults(vaults.map { ProxyItem(it.id, it.title) }, listener)

    /**
     * setSelectedVaultId, setSelectedVault and selectVault all call updateSelectedVault and behave
     * the same.
     */
    fun setSelectedVaultId(vaultId: Long?) = updateSelectedVault(vaultId)

    fun setSelectedVault(vaultId: Long?) = updateSelectedVault(vaultId)

    fun selectVault(vaultId: Long?) = updateSelectedVault(vaultId)

    /** Shows the item's vault (null: the personal vault). */
    fun updateSelectedVault(vaultId: Long?) {
        selectedVaultId = vaultId
        // The first match wins: with entries (null, "Personal") and (3, "Team"), id null shows
        // "Personal" and id 5 shows an empty text.
        text = vaults.firstOrNull { it.vaultId == vaultId }?.title.orEmpty()
    }

    companion object {
        /** Hands a picked vault on in the form that the listener takes. */
        @JvmStatic
        fun deliver(listener: Listener, item: ProxyItem) {
            // The first matching branch wins, so a listener of several of these types hears only
            // one form, and a listener that matches none gets nothing. VaultSelectorCallback is
            // always told isInitiatedByUser true.
            when (listener) {
                is VaultSelectorCallback -> listener.onVaultSelected(item.vaultId, true)
                is VaultSelectorListener -> {
                    // The item is received before the confirmation call.
                    listener.onVaultFlowDataReceived(item)
                    listener.onVaultSheetConfirmed()
                }
                is OnVaultSelectedListener -> listener.onVaultFlowData(item)
                is VaultSelectionListener -> listener.onVaultFlowForUpdate(item)
                is CredentialsKindBottomSheetCallback -> listener.onVaultFlowSelected(item)
                is VaultSheetActionListener -> listener.onVaultFlowForSave(item)
            }
        }

        /**
         * Unwraps ContextWrapper layers through baseContext until it finds a FragmentActivity. The
         * sequence ends at the first context that is not a wrapper, and first() then throws
         * NoSuchElementException if no activity was found.
         */
        internal fun activityOf(context: Context): FragmentActivity =
            generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<FragmentActivity>().first()
    }
}
