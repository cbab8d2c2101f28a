/*
 * Shows a bottom sheet that lists vaults for filtering, where the user can toggle vaults, clear
 * the selection and apply the filter. User actions from the list and the apply button go to
 * VaultsFilterPresenter. The presenter answers through the VaultsFilterView methods, each of which
 * hands its work to launchInLifecycle. Those methods update the list adapter, mark or unmark the
 * visible rows, open links, or dismiss the sheet. When the dialog is shown, the sheet's peek
 * height is set and a behavior callback starts tracking its height and state.
 */
package com.server.auditor.ssh.client.widget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.vaults.VaultsFilterView
import com.server.auditor.ssh.client.presenters.vaults.VaultsFilterPresenter
import adapters.UiStateFlow
import adapters.VaultFilterContainer
import adapters.VaultSelectionHolder
import databinding.VaultsFilterBottomSheetBinding
import coroutines.launch as launchInLifecycle
import listeners.VaultFilterListener
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import utils.AccountNavigator
import utils.LinkOpener
import androidx.core.view.doOnLayout as runWhenLaidOut

class VaultsFilterBottomSheet(
    private val callback: VaultsFilterCallback,
    private val isFromVaults: Boolean
) : MvpBottomSheetDialogFragment(), VaultsFilterView {

    companion object

    /**
     * The presenter is built with isFromVaults, so the screen that opened the sheet decides how
     * the presenter is set up.
     */
    private val presenter by moxyPresenter { VaultsFilterPresenter(isFromVaults) }
    /**
     * Lazy creation lets the adapter take vaultFilterListener even though that field is declared
     * below. The listener is read only on first access, by which time it is initialised.
     */
    private val adapter by lazy { UiStateFlow(vaultFilterListener) }
    private var binding: VaultsFilterBottomSheetBinding? = null
    /**
     * Row events go straight to the presenter, which holds the selection. The sheet stores no
     * selection of its own.
     */
    private val vaultFilterListener = object : VaultFilterListener {
        override fun onVaultSelected(vaultFilterContainer: VaultFilterContainer) {
            presenter.toggleVault(vaultFilterContainer)
        }

        override fun onClearClicked() {
            presenter.clearSelectedVaults()
        }
    }
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window binding is null and
     * any access throws.
     */
    private val safeBinding get() = binding ?: throw IllegalStateException()
    /**
     * Written by the behavior callback in setupBottomSheetBehavior whenever the sheet changes
     * state.
     */
    private var sheetState: Int = 0
    private var peekHeight: Int = 0
    private var sheetHeight: Int = 0

    override fun showVaults(vaults: List<VaultFilterContainer>) {
        launchInLifecycle {
            adapter.updateItems(vaults)
        }
    }

    override fun onAddVaultClicked() {
        launchInLifecycle {
            callback.onAddVaultRequested()
        }
    }

    /**
     * Waits for layout so the RecyclerView has attached children. Only rows currently on screen
     * are marked, and only if their holder is a VaultSelectionHolder that reports
     * canShowSelection.
     */
    override fun showSelectedVaults() {
        launchInLifecycle {
            safeBinding.vaultsRecyclerView.runWhenLaidOut {
                safeBinding.vaultsRecyclerView.children.forEach {
                    ((safeBinding.vaultsRecyclerView.getChildViewHolder(it)
                            as? VaultSelectionHolder)
                        ?.takeIf { viewHolder ->
                            viewHolder.canShowSelection()
                        }
                        ?: return@forEach).showSelection()
                }
            }
        }
    }

    /**
     * Unlike showSelectedVaults, this skips the canShowSelection check, so every visible
     * VaultSelectionHolder is unmarked.
     */
    override fun hideSelectedVaults() {
        launchInLifecycle {
            safeBinding.vaultsRecyclerView.runWhenLaidOut {
                safeBinding.vaultsRecyclerView.children.forEach {
                    ((safeBinding.vaultsRecyclerView.getChildViewHolder(it)
                            as? VaultSelectionHolder) ?: return@forEach).hideSelection()
                }
            }
        }
    }

    override fun openAccountLink() {
        launchInLifecycle {
            AccountNavigator.openAccount(requireContext())
            dismiss()
        }
    }

    /**
     * The link is the fixed prefix followed by the text of the string resource. The sheet closes
     * once the link is opened.
     */
    override fun onNewVaultLinkClicked() {
        launchInLifecycle {
            val url = "https://account.example/" + requireContext().getString(
                R.string.business_vaults_new_vault_link
            )
            LinkOpener.openLink(requireContext(), url)

            dismiss()
        }
    }

    /**
     * Connects the adapter and layout manager to the list and sends apply clicks to the presenter.
     */
    override fun initView() {
        launchInLifecycle {
            setupVaultsRecycler()
            safeBinding.buttons.apply {
                applyButton.setOnClickListener {
                    presenter.applyFilter()
                }
            }
        }
    }

    override fun close() {
        launchInLifecycle {
            dismiss()
        }
    }

    override fun closeWithFilterReset() {
        launchInLifecycle {
            // The callback is told about the reset before the sheet is dismissed.
            callback.onFilterReset()
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet opens at half of the screen height and cannot be hidden by dragging.
        dialog.setOnShowListener {
            val bottomSheetDialog = (it as BottomSheetDialog)
            bottomSheetDialog.findViewById<FrameLayout?>(
                R.id.design_bottom_sheet
            )?.let { layout ->
                peekHeight = (requireActivity().resources.displayMetrics.heightPixels * 0.5f).toInt()
                sheetHeight = peekHeight
                BottomSheetBehavior.from(layout).peekHeight = peekHeight
                BottomSheetBehavior.from(layout).isHideable = false
                setupBottomSheetBehavior(layout)
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated with attachToRoot set to false, because the dialog attaches the
        // returned root itself.
        binding = VaultsFilterBottomSheetBinding.inflate(layoutInflater, container, false)

        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view references. Any later safeBinding access throws
        // until the view is created again.
        binding = null
    }

    private fun setupVaultsRecycler() {
        safeBinding.vaultsRecyclerView.adapter = adapter
        safeBinding.vaultsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupBottomSheetBehavior(view: View) {
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(view)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset grows from 0 when collapsed to 1 when expanded. With a peekHeight of
                // 1000 and an offset of 0.5, sheetHeight becomes 1500.
                sheetHeight = (peekHeight + peekHeight * slideOffset).toInt()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                sheetState = newState
            }
        })
    }
}
