package com.server.auditor.ssh.client.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.VaultDBModel
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import vaultflow.ProxyItem

/** A screen set up on its presenter's first command. */
interface ViewSetupListener {
    fun setupViews()
}

/** A screen that shows its account's avatar and initials beside the vaults. */
interface UserAvatarInitialsUseCase

/** Hears of the vault picked for an item that is already stored. */
interface VaultSelectionListener : VaultSelectorView.Listener {
    fun onVaultFlowForUpdate(vaultFlowData: ProxyItem)
}

/** Hears of the vault and the way an item goes there, confirmed in a sheet before saving. */
interface VaultSheetActionListener : VaultSelectorView.Listener {
    fun onVaultFlowForSave(vaultFlowData: ProxyItem)
}

interface CredentialsKindBottomSheetCallback : VaultSelectorView.Listener {
    fun onVaultFlowSelected(vaultFlowData: ProxyItem)
}

/** A bottom sheet of rows under a title; a row's tap closes it and runs the row's action. */
abstract class RowsBottomSheet : BottomSheetDialogFragment() {

    protected abstract fun title(context: Context): String

    protected abstract fun rows(context: Context): List<Pair<String, () -> Unit>>

    private var content: LinearLayout? = null

    /** A sheet that the system restores has lost its item and listener: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            content = this
            fill()
        }

    private fun LinearLayout.fill() {
        removeAllViews()
        val padding = resources.getDimensionPixelSize(R.dimen.sheet_row_padding)
        addView(TextView(context).apply { text = title(context); setPadding(padding, padding, padding, padding) })
        for ((label, action) in rows(context)) {
            addView(TextView(context).apply {
                text = label
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    dismiss()
                    action()
                }
            })
        }
    }

    fun refreshVaults() {
        content?.fill()
    }

    fun closeSheet() = dismiss()

    fun hideSheet() = dismiss()
}

/** Offers the vaults that an item can move to, its own marked; the one picked goes to the listener. */
class PortSelectorSheet(
    private val item: ProxyItem = ProxyItem(null, ""),
    private val listener: VaultSelectorView.Listener = object : VaultSelectorView.Listener {},
) : RowsBottomSheet() {

    constructor(title: String, vaultId: Long?, listener: VaultSelectorView.Listener) :
        this(ProxyItem(vaultId, title), listener)

    override fun title(context: Context) = item.title

    override fun rows(context: Context) = VaultDBModel.getVaults().map { vault ->
        val label = if (vault.id == item.vaultId) context.getString(R.string.vault_current, vault.title) else vault.title
        label to { VaultSelectorView.deliver(listener, ProxyItem(vault.id, vault.title)) }
    }
}

/** Asks how an item's credentials go to the vault: as they are, or (when offered) as a multikey. */
class CredentialsKindBottomSheet(
    private val listener: VaultSelectorView.Listener = object : VaultSelectorView.Listener {},
    private val item: ProxyItem = ProxyItem(null, ""),
    private val isMultikeyOffered: Boolean = false,
) : RowsBottomSheet() {

    override fun title(context: Context): String = context.getString(R.string.credentials_kind_title, item.title)

    override fun rows(context: Context): List<Pair<String, () -> Unit>> {
        val kinds = listOf(ProxyItem.TYPE_VAULT to R.string.credentials_kind_vault) +
            if (isMultikeyOffered) listOf(ProxyItem.TYPE_MULTIKEY to R.string.credentials_kind_multikey) else emptyList()
        return kinds.map { (type, label) -> context.getString(label) to { pick(ProxyItem(item.vaultId, item.title, type)) } }
    }

    private fun pick(kind: ProxyItem) = when (listener) {
        is CredentialsKindBottomSheetCallback -> listener.onVaultFlowSelected(kind)
        is VaultSheetActionListener -> listener.onVaultFlowForSave(kind)
        else -> VaultSelectorView.deliver(listener, kind)
    }
}
