/*
 * Shows the presenter's list as plain text rows in a vertical layout built in code. The presenter,
 * made from the navigation arguments, calls back with loading, the list, an empty state or the
 * chosen host. A chosen host is sent as a fragment result and the selector pops itself, so the
 * step that opened it gets the id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingHostSelectorView
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingCreateRulePresenter
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingHostSelectorPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import qj.PortForwardingHostSelectorArgs

/**
 * Picks the rule's host: a row a group or host of the rule's vault. A group opens it; a host goes
 * back to the rule editor under "selectedHostRequestKey".
 */
class PortForwardingHostSelector : MvpAppCompatFragment(), PortForwardingHostSelectorView {

    private val presenter by moxyPresenter {
        // requireArguments throws when the fragment was opened without arguments.
        PortForwardingHostSelectorPresenter(PortForwardingHostSelectorArgs.fromBundle(requireArguments()))
    }

    /**
     * Held only while the view exists: set in onCreateView, and cleared in onDestroyView so no
     * destroyed view is kept.
     */
    private var rows: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            rows = this
        }

    override fun onDestroyView() {
        super.onDestroyView()
        rows = null
    }

    private fun show(vararg items: Pair<String, (() -> Unit)?>) {
        // Every call replaces all rows, and with no view it does nothing. A null action leaves its
        // row without a click listener.
        val list = rows ?: return
        list.removeAllViews()
        val padding = resources.getDimensionPixelSize(R.dimen.sheet_row_padding)
        for ((label, action) in items) {
            list.addView(TextView(list.context).apply {
                text = label
                setPadding(padding, padding, padding, padding)
                action?.let { setOnClickListener { it() } }
            })
        }
    }

    override fun showLoading() = show(getString(R.string.host_selector_loading) to null)

    override fun showGroupSelector() = Unit

    override fun showGroups(containers: List<*>) {
        if (containers.isEmpty()) return showEmptyState()
        // position is the item's index in containers, so it refers to the presenter's list in this
        // order. A host with no title shows its address, and one with neither shows an empty row.
        show(*containers.mapIndexed { position, item ->
            when (item) {
                is GroupDBModel -> item.title.orEmpty() to { presenter.selectGroup(position) }
                is HostDBModel -> (item.title ?: item.address).orEmpty() to { presenter.onHostSelected(item.idInDatabase) }
                else -> item.toString() to null
            }
        }.toTypedArray())
    }

    override fun setSelectedGroup(groupId: Long) = Unit

    override fun showEmptyState() = show(getString(R.string.host_selector_empty) to null)

    override fun openHostDetails(hostId: Long) {
        // The request key must match the one the listening step registers; the result reaches that
        // step once it is started again after this pop.
        setFragmentResult("selectedHostRequestKey", bundleOf(PortForwardingCreateRulePresenter.SELECTED_HOST_ID_KEY to hostId))
        findNavController().popBackStack()
    }
}
