package com.server.auditor.ssh.client.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import vaultflow.ProxyItem

/** A sheet titled for moving an item between vaults; the item is in the vault item.vaultId (null: personal). */
class PortSelectorSheet(
    private val item: ProxyItem,
    private val listener: VaultSelectorView.OnVaultSelectedListener,
) : BottomSheetDialogFragment() {

    constructor(title: String, vaultId: Long?, listener: VaultSelectorView.OnVaultSelectedListener) :
        this(ProxyItem(vaultId, title), listener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = item.title }

    fun closeSheet() = dismiss()
}
