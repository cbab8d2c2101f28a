/*
 * Lets the user pick a host for an SSH key, with a Moxy presenter driving this fragment through
 * the view callbacks it overrides. The presenter is built from the nav args' sshKey and hostId. It
 * pushes container lists into the adapter and tells the fragment when to navigate, show an error
 * or finish. Container clicks and HostSelector clicks are reported back to it. A chosen host id is
 * returned through the previous back stack entry's savedStateHandle, or as an activity result when
 * there is nothing to pop.
 */
package com.server.auditor.ssh.client.keymanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.DatabaseHolder
import com.google.android.material.snackbar.Snackbar
import containers.ContainerAdapter
import containers.ContainerItem
import containers.HostItemListener
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyHostSelectorView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder
import com.server.auditor.ssh.client.presenters.sshkey.SshKeyHostSelectorPresenter
import debugpanel.SshKeyHostSelectorBinding
import dragging.DragHelper
import hostselector.HostSelector
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.ObtainTeamOwnerInfoInteractor
import launcher.launch
import launcher.launch as launchOnce
import utils.SnackbarHelper

class SshKeyHostSelectorScreen: MvpAppCompatFragment(), SshKeyHostSelectorView {

    /**
     * Nav args supply the sshKey and hostId that seed the presenter.
     */
    private val viewModel by navArgs<ObtainTeamOwnerInfoInteractor>()
    /**
     * Throws outside the view's lifetime, that is before onCreateView or after onDestroyView, so
     * only call it while the view exists.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()
    private var binding: SshKeyHostSelectorBinding? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    private var hostSelector: HostSelector? = null
    private var adapter: ContainerAdapter? = null
    private var dragHelper: DragHelper? = null

    /**
     * Built lazily by moxyPresenter, so selectedHostId is read once, when the presenter is first
     * created.
     */
    private val presenter: SshKeyHostSelectorPresenter by moxyPresenter {
        SshKeyHostSelectorPresenter(viewModel.sshKey, selectedHostId)
    }

    // A host id of -1024 means that no host was passed in
    private val selectedHostId: Long?
        get() = viewModel.hostId.takeIf { it != -1024L }

    /**
     * After this, requireBinding throws; work that still runs later must not touch the binding.
     */
    override fun onDestroyView() {
        binding = null
        dragHelper?.detach()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound to this fragment's lifecycle, so system back goes to presenter.onEmptyList instead
        // of the default pop while the fragment is started.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            presenter.onEmptyList()
        }
        backPressedCallback?.isEnabled = true
    }

    /**
     * Removed explicitly so a detached fragment no longer intercepts back presses.
     */
    override fun onDetach() {
        backPressedCallback?.remove()
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SshKeyHostSelectorBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun initView() {
        launch {
            setupToolbar()
            setupAdapter()
        }
    }

    private fun setupToolbar() {
        with(requireBinding) {
            toolbar.title.text = getString(R.string.choose_the_host)
            toolbar.backButton.setOnClickListener {
                presenter.onEmptyList()
            }
            // The toolbar back button takes the same presenter path as the system back callback.
            toolbar.shadow.visibility = View.INVISIBLE
        }
    }

    private fun setupAdapter() {
        // Starts empty; the content arrives only through updateContainers.
        adapter = ContainerAdapter(mutableListOf(), containerListener, dragListener)
        dragHelper = DragHelper().apply {
            attach(requireActivity(), requireBinding.hostsList)
        }
        requireBinding.hostsList.adapter = adapter
    }

    /**
     * Returning false refuses drag events, so this listener never accepts a drop.
     */
    private val dragListener = View.OnDragListener { _, _ ->
        return@OnDragListener false
    }

    /**
     * Replaces the whole list; if the adapter isn't set up yet, the update is dropped.
     */
    override fun updateContainers(containersList: List<ContainerItem>) {
        adapter?.let {
            it.items.clear()
            it.items.addAll(containersList)
            it.notifyDataSetChanged()
        }
    }

    /**
     * Skipped when the view is gone, since the snackbar needs a parent view.
     */
    override fun showGetDataError() {
        launchOnce {
            view?.let {
                SnackbarHelper.make(
                    requireContext(),
                    it,
                    getString(R.string.get_data_failed),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Host clicks from this selector go to selectHostListener; groups are loaded through the
     * shared group database adapter.
     */
    override fun initHostSelector() {
        launch {
            hostSelector = HostSelector(
                requireContext(),
                requireBinding.root,
                selectHostListener,
                DatabaseHolder.getInstance().groupDBAdapter
            )
        }
    }

    override fun navigateToExport(sshKeyDBModel: SshKeyDBModel, hostId: Long) {
        launch {
            val action =
                SshKeyHostSelectorScreenDirections.actionSshKeyHostSelectorToExportSshKeyScreen(
                    sshKeyDBModel,
                    hostId
                )
            findNavController().navigate(action)
        }
    }

    /**
     * popBackStack returns false when there is nothing to pop; the hosting activity is then
     * finished instead.
     */
    override fun closeIfNoBackStack() {
        launch {
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        }
    }

    override fun setSelectedHost(hostId: Long) {
        launch {
            hostSelector?.selectHost(hostId)
        }
    }

    /**
     * Both clicks and selections pass only the position to the presenter, which maps it to a
     * container.
     */
    private val containerListener = object : HostItemListener {
        override fun onItemClick(position: Int, item: ContainerItem): Boolean {
            presenter.onContainerSelect(position)
            return false
        }

        override fun onItemLongClick(position: Int, point: Point, item: ContainerItem): Boolean {
            return false
        }

        override fun onItemSelected(position: Int, item: ContainerItem) {
            presenter.onContainerSelect(position)
        }
    }

    /**
     * The clicked view's tag must be a ConnectionViewHolder; the cast throws for any other tag.
     */
    private val selectHostListener = View.OnClickListener {
        val host = it.tag as ConnectionViewHolder
        presenter.onHostNotInList(host.hostId)
    }

    /**
     * The id is stored on the previous entry before popping so the caller can read it under the
     * same key. With no previous entry the safe calls skip the store, and a failed pop returns the
     * same key as a RESULT_OK activity extra.
     */
    override fun onHostSelected(hostId: Long) {
        launch {
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID",
                hostId
            )
            if (!findNavController().popBackStack()) {
                val intent = Intent().putExtra(
                    "SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID",
                    hostId
                )
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
        }
    }

    /**
     * Resets presenter state on every resume, including a return from the export screen.
     */
    override fun onResume() {
        super.onResume()
        presenter.reset()
    }

    /**
     * Empty companion object; it declares no members.
     */
    companion object
}
