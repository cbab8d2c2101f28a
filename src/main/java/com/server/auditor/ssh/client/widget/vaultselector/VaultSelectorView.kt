package com.server.auditor.ssh.client.widget.vaultselector

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import vaultflow.ProxyItem

/** Shows the vault an item is in, among the vaults it may move to; a vault row goes to the listener. */
class VaultSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnVaultSelectedListener {
        fun onVaultFlowData(vaultFlowData: ProxyItem)
    }

    private var vaults: List<ProxyItem> = emptyList()
    private var selectedVaultId: Long? = null

    init {
        orientation = VERTICAL
    }

    fun setVaults(vaults: List<Any>, listener: OnVaultSelectedListener) {
        this.vaults = vaults.filterIsInstance<ProxyItem>()
        removeAllViews()
        this.vaults.forEach { vault ->
            addView(TextView(context).apply { text = vault.title; setOnClickListener { listener.onVaultFlowData(vault) } })
        }
        updateSelectedVault(selectedVaultId)
    }

    fun setSelectedVaultId(vaultId: Long?) = updateSelectedVault(vaultId)

    fun selectVault(vaultId: Long?) = updateSelectedVault(vaultId)

    /** Marks the item's vault (null: the personal vault). */
    fun updateSelectedVault(vaultId: Long?) {
        selectedVaultId = vaultId
        vaults.forEachIndexed { index, vault -> getChildAt(index)?.isSelected = vault.vaultId == vaultId }
    }
}
