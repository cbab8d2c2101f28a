/*
 * Queues each ChainHostEditView call through CommandViewState's keep or once, and forwards it to
 * the attached views.
 */
package com.server.auditor.ssh.client.contracts

import android.text.SpannableStringBuilder
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.navigation.chainhosts.HostChainHolder
import ostypes.OsModel

/** Replay for ChainHostEditView: what the screen shows is state, navigation and exits run once. */
class ChainHostEditViewState : CommandViewState<ChainHostEditView>(), ChainHostEditView {
    override fun setupListeners() = keep("setupListeners") { it.setupListeners() }
    override fun setTitle(title: SpannableStringBuilder) = keep("setTitle") { it.setTitle(title) }
    /**
     * The kept lambda holds the same ArrayList instance, not a copy, so a replay shows the list as
     * it stands at that moment.
     */
    override fun showHostList(list: ArrayList<HostChainHolder>) = keep("showHostList") { it.showHostList(list) }
    /**
     * This is one-run, so a re-attached view gets no refresh and relies on the kept showHostList
     * call instead.
     */
    override fun refreshHostList() = once("refreshHostList") { it.refreshHostList() }
    override fun showFinalHostName(finalHostName: String) = keep("showFinalHostName") { it.showFinalHostName(finalHostName) }
    override fun showOsIcon(osModelType: OsModel.Type) = keep("showOsIcon") { it.showOsIcon(osModelType) }
    override fun navigateToHostSelection(filteredHostId: LongArray, hostId: Long?) =
        once("navigateToHostSelection") { it.navigateToHostSelection(filteredHostId, hostId) }
    /**
     * returnChainingHost and closeWithoutSaving run once, so a view attached after one of them has
     * been delivered does not leave the editor a second time.
     */
    override fun returnChainingHost(host: ChainingHost) = once("returnChainingHost") { it.returnChainingHost(host) }
    override fun closeWithoutSaving() = once("closeWithoutSaving") { it.closeWithoutSaving() }
}
