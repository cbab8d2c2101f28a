/*
 * Keeps the chain as a list of local host ids. After each change it reloads the rows from the host
 * table on an IO thread and shows them in order. One host picker serves both adding a hop and
 * choosing the final host, and a flag set before opening it decides how the returned id is used.
 * The title and final-host row come from the final host, falling back to the name passed in.
 */
package com.server.auditor.ssh.client.presenters

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.contracts.ChainHostEditView
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.navigation.chainhosts.HostChainHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import ostypes.OsModel

/**
 * Edits a jump chain: hosts are added through the host picker (never one already in the chain,
 * nor the host being edited), removed with a tap, and the final host can be picked too. Confirm
 * returns the chain.
 */
class ChainHostEditPresenter(
    private var finishChainHostName: String?,
    targetHost: ChainingHost?,
    private val chainingType: String?,
    private val editedHostId: Long,
    private val groupId: Long?,
) : MvpPresenter<ChainHostEditView>() {

    /**
     * Order here is hop order; a null target host gives an empty chain.
     */
    private val hostIds = targetHost?.hostList.orEmpty().toMutableList()
    /**
     * Rows from the last reload; their titles form the chain's name on confirm.
     */
    private val holders = ArrayList<HostChainHolder>()
    private var isPickingFinalHost = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setupListeners()
        // An id of 0 or below means there is no edited host, so only the name passed in shows.
        showFinalHost(editedHostId.takeIf { it > 0 })
        refresh()
    }

    fun onAddHostClicked() {
        isPickingFinalHost = false
        val filtered = (hostIds + editedHostId).toLongArray()
        // The group id goes along only when the chaining type is "group".
        viewState.navigateToHostSelection(filtered, groupId.takeIf { chainingType == "group" })
    }

    fun onFinalHostClicked() {
        isPickingFinalHost = true
        // Only the chain's hosts are filtered out here, so the edited host itself can be picked as
        // the final host.
        viewState.navigateToHostSelection(hostIds.toLongArray(), null)
    }

    fun onHostIdReceived(hostId: Long) {
        if (isPickingFinalHost) {
            isPickingFinalHost = false
            showFinalHost(hostId)
        } else if (hostId !in hostIds) {
            hostIds += hostId
            refresh()
        }
    }

    /** A tap on a chain row takes that host out of the chain. */
    fun onHostClicked(position: Int) {
        if (position in hostIds.indices) {
            hostIds.removeAt(position)
            refresh()
        }
    }

    fun onConfirmClicked() {
        // The name joins the loaded titles with arrows, so hosts titled a and b give "a → b". Ids
        // whose host no longer loads stay in the list but are left out of the name.
        viewState.returnChainingHost(ChainingHost(hostIds.toList(), holders.joinToString(" → ") { it.title }))
    }

    fun onCancelClicked() {
        viewState.closeWithoutSaving()
    }

    private fun showFinalHost(hostId: Long?) {
        presenterScope.launch {
            val host = hostId?.let { withContext(Dispatchers.IO) { DatabaseHolder.getInstance().hostDBAdapter.getItemByLocalId(it) } }
            // A host without a header keeps the previous name.
            host?.header?.let { finishChainHostName = it }
            val name = finishChainHostName.orEmpty()
            viewState.setTitle(SpannableStringBuilder("Chain to ").append(name, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE))
            viewState.showFinalHostName(name)
            viewState.showOsIcon(OsModel.Type.of(host?.osName))
        }
    }

    private fun refresh() {
        presenterScope.launch {
            val hosts = withContext(Dispatchers.IO) {
                // Reads hostIds on the IO thread; a host that no longer loads gets no row.
                hostIds.mapNotNull { DatabaseHolder.getInstance().hostDBAdapter.getItemByLocalId(it) }
            }
            holders.clear()
            hosts.mapTo(holders) { HostChainHolder(it.idInDatabase, it.header.orEmpty(), it.address.orEmpty()) }
            viewState.showHostList(ArrayList(holders))
            viewState.refreshHostList()
        }
    }
}
