/*
 * Presenter that lets the user pick a host for an SSH key, wiring a HostSelectorHelper (built from
 * the database holder's adapters) to the Moxy view. View events (container taps, a host id from
 * outside the list, reset) drive the helper, and the helper's callbacks (new container list,
 * chosen host) are forwarded back to the view. Every view update runs inside presenterScope.
 * Whether a key model was passed decides what happens once a host is chosen: navigation to export,
 * or just reporting the id.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import app.analytics.AvoAnalytics
import app.di.DatabaseHolder
import hostselector.HostSelectorHelper
import app.sync.HostDBRepository
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyHostSelectorView
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import containers.ContainerItem
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SshKeyHostSelectorPresenter(private val sshKey: SshKeyDBModel?, private val keyId: Long?) :
        MvpPresenter<SshKeyHostSelectorView>(), HostSelectorHelper.HostSelectionListener {

    private val analytics = AvoAnalytics.getInstance()
    private val hostSelector: HostSelectorHelper

    init {
        val hostsAdapter: HostsDBAdapter = DatabaseHolder.getInstance().hostDBAdapter
        val groupsAdapter: GroupDBAdapter = DatabaseHolder.getInstance().groupDBAdapter
        val hostDBRepository: HostDBRepository = DatabaseHolder.getInstance().hostDBRepository
        // Prefers the key model's encryptedWith over keyId; with both null the helper gets null.
        val encryptedWith = sshKey?.encryptedWith ?: keyId
        hostSelector = HostSelectorHelper(hostsAdapter, groupsAdapter, hostDBRepository, encryptedWith, this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            viewState.initHostSelector()
            hostSelector.clear()
        }
    }

    override fun onHostChosen(id: Long) {
        presenterScope.launch {
            // Without a key model, the presenter only hands the chosen id back; export needs the
            // model, so it is reached only when one was given.
            if (sshKey == null) {
                viewState.onHostSelected(id)
            } else {
                viewState.navigateToExport(sshKey, id)
            }
        }
    }

    fun onEmptyList() {
        presenterScope.launch {
            viewState.closeIfNoBackStack()
        }
    }

    override fun onContainersChanged(containers: List<*>, position: Long) {
        presenterScope.launch {
            // Elements that are not ContainerItem are dropped silently, so the view may get fewer
            // items than the helper sent.
            viewState.updateContainers(containers.filterIsInstance<ContainerItem>())
            viewState.setSelectedHost(position)
        }
    }

    fun onContainerSelect(position: Int) {
        presenterScope.launch {
            // Tracks the selector closing before handing the position to the selector.
            analytics.close()
            hostSelector.select(position)
        }
    }

    fun onHostNotInList(id: Long) {
        presenterScope.launch {
            // -1 stands for no selected host
            if (id == -1L) {
                hostSelector.clear()
            } else {
                hostSelector.applyHost(id)
            }
        }
    }

    /**
     * Repeats the selector part of first attach but skips initView, so the view's other setup is
     * kept.
     */
    fun reset() {
        presenterScope.launch {
            viewState.initHostSelector()
            hostSelector.clear()
        }
    }
}
