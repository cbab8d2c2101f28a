/*
 * Hosts a screen for editing a chain of hosts: user actions go to a presenter built from
 * navigation arguments, and the presenter drives the screen back through the view methods below.
 * The Cancel button and the system back press both call presenter.onCancelClicked. A host picked
 * on the host selection screen comes back through this entry's saved state under "liveDataHostId"
 * and is passed to the presenter. The screen ends by setting a result on the hosting activity and
 * finishing it. Each view method runs its work inside whenStarted, and most of them touch binding,
 * which exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.navigation.chainhosts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.server.auditor.ssh.client.contracts.ChainHostEditView
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.NavigationLong
import com.server.auditor.ssh.client.presenters.ChainHostEditPresenter

import debugpanel.ChainHostEditorBinding

import adapters.ChainHostAdapter

import extensions.whenStarted

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

import navargs.ChainHostEditorArgs

import ostypes.OsIconHelper
import ostypes.OsModel

class ChainHostEditor : MvpAppCompatFragment(), ChainHostEditView {

    private var _binding: ChainHostEditorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: ChainHostEditorBinding
        get() = _binding ?: throw IllegalStateException()

    private var adapter: ChainHostAdapter? = null

    private val params: ChainHostEditorArgs by navArgs()

    private lateinit var callback: OnBackPressedCallback

    /**
     * The presenter's constructor arguments come straight from the navigation args; chainKey is
     * unwrapped to its value.
     */
    private val presenter by moxyPresenter {
        ChainHostEditPresenter(
            params.finishChainHostNameKey,
            params.targetHost,
            params.chainingTypeKey,
            params.hostListSource,
            params.chainKey.value
        )
    }

    private fun setupViews() {
        binding.confirmButton.setOnClickListener { presenter.onConfirmClicked() }
        binding.cancelButton.setOnClickListener { presenter.onCancelClicked() }
        binding.toolbarTitle.text = "Edit chain"
    }

    private fun initRecyclerView() {
        // A new adapter is made on each call, so hosts set on an earlier adapter are not carried
        // over.
        adapter = ChainHostAdapter(requireContext(), presenter)
        val layoutManager = object : LinearLayoutManager(context) {}
        binding.hostsRecyclerView.layoutManager = layoutManager
        binding.hostsRecyclerView.adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as owner. A back press takes the same path as the Cancel
        // button and does not pop the screen itself.
        callback = requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onCancelClicked() }
        callback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = ChainHostEditorBinding.inflate(layoutInflater, container, false)
        initInsetsListener()
        return binding.root
    }

    override fun onDestroy() {
        // The callback is removed here because it is added in onAttach, not tied to the view.
        callback.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initInsetsListener(){
        // The top system-bar inset pads the toolbar and the bottom inset pads the root. Returning
        // CONSUMED keeps child views from applying the insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarContainer) { v, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            v.setPadding(0, topInset, 0, 0)

            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            binding.root.setPadding(0, 0, 0, bottomInset)

            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()
        navController.currentBackStackEntry?.savedStateHandle?.apply {
            // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
            getLiveData<Long>("liveDataHostId").observe(viewLifecycleOwner) {
                presenter.onHostIdReceived(it)
                // Removed after delivery, so a re-created view is not handed the same host again.
                remove<Long>("liveDataHostId")
            }
        }
        // Sets the same key to null in the previous back-stack entry's saved state each time the
        // view is created.
        navController.previousBackStackEntry?.savedStateHandle?.set("liveDataHostId", null)
    }

    override fun navigateToHostSelection(filteredHostId: LongArray, hostId: Long?) {
        whenStarted {
            // hostId may be null. It is wrapped so the selection screen can take it as its
            // starting host, and filteredHostId is passed on unchanged.
            val startFromHostId = NavigationLong(hostId)
            val action = ChainHostEditorDirections.actionChainHostEditorToHostSelection(filteredHostId, startFromHostId)
            findNavController().navigate(action)
        }
    }

    override fun returnChainingHost(host: ChainingHost) {
        whenStarted {
            requireActivity().apply {
                // The chosen host goes back under "extraChainKey" with result code 2402, and the
                // activity closes.
                val resultIntent = Intent().apply { putExtra("extraChainKey", host) }
                setResult(2402, resultIntent)
                finish()
            }
        }
    }

    override fun closeWithoutSaving() {
        whenStarted {
            requireActivity().apply {
                // Used for both the Cancel button and the back press, so no host is returned.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun setTitle(title: SpannableStringBuilder) {
        whenStarted { binding.chainTitle.text = title }
    }

    override fun showHostList(list: ArrayList<HostChainHolder?>?) {
         whenStarted {
             // A null list is ignored. Otherwise the whole list is replaced and redrawn.
             if (list != null) {
                 adapter?.setHosts(list)
                 adapter?.notifyDataSetChanged()
             }
         }
    }

    override fun refreshHostList() {
        whenStarted { adapter?.refreshHosts() }
    }

    override fun showFinalHostName(finalHostName: String) {
        whenStarted { binding.finalHostName.text = finalHostName }
    }

    override fun showOsIcon(osModelType: OsModel.Type) {
        whenStarted { binding.osIcon.background = OsIconHelper.getOsIcon(osModelType, requireActivity()) }
    }

    /**
     * Click listeners and the recycler are set up only when the presenter calls this. Until then
     * adapter is null, so showHostList and refreshHostList do nothing.
     */
    override fun setupListeners() {
        whenStarted {
            binding.addHostButton.setOnClickListener {
                presenter.onAddHostClicked()
            }

            binding.finalHostLayout.setOnClickListener {
                presenter.onFinalHostClicked()
            }

            setupViews()
            initRecyclerView()
        }
    }

    companion object
}
